/*
 * Checks a filter screen that reads option groups from lists on the AppRequestInfo application and
 * records at most one chosen option per group in app.hashMapTypes. The test fills those shared
 * lists before building the activity, because the screen reads them on start, and then reads the
 * choices back from the same application object.
 */
package com.cytetro.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.ShopInfoType;
import com.cytetro.godcar.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopTypeActivityTest {

    private static ShopInfoType type(int id, String name) {
        ShopInfoType t = new ShopInfoType();
        t.setPropertyValueId(id);
        t.setPropertyValueName(name);
        return t;
    }

    @Test
    public void keepsOneChosenTypePerGroupAndClearsThemOnCancel() {
        AppRequestInfo app = (AppRequestInfo) RuntimeEnvironment.getApplication();
        ShopInfoType a = type(1, "美孚"), b = type(2, "壳牌"), c = type(3, "全合成");
        app.shopinfoTypeGroup.addAll(Arrays.asList("品牌", "类型"));
        app.memberShopinfoTypeList.add(new ArrayList<>(Arrays.asList(a, b)));
        app.memberShopinfoTypeList.add(new ArrayList<>(Arrays.asList(c)));
        app.types.addAll(Arrays.asList(a, b, c));
        Intent intent = new Intent(app, ShopTypeActivity.class).putExtra("title", "机油");
        ShopTypeActivity activity = Robolectric.buildActivity(ShopTypeActivity.class, intent).setup().get();
        assertEquals("机油", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        ListView list = activity.findViewById(R.id.list);
        // Each group heading is followed by its options. Two headings plus three options make five
        // rows, so position 1 is a, 2 is b, 3 is the second heading and 4 is c.
        assertEquals(5, list.getAdapter().getCount());

        list.performItemClick(null, 2, 2);
        assertSame(b, app.hashMapTypes.get("品牌"));
        // Choosing a in the same group replaces b and resets b's status to 0.
        list.performItemClick(null, 1, 1);
        assertSame(a, app.hashMapTypes.get("品牌"));
        assertEquals(0, b.getStatus());
        // c belongs to the second group, so it is stored beside a rather than replacing it.
        list.performItemClick(null, 4, 4);
        assertSame(c, app.hashMapTypes.get("类型"));

        // Cancel resets the status of every chosen option and empties the map.
        activity.findViewById(R.id.btnCancle).performClick();
        assertEquals(0, a.getStatus() + c.getStatus());
        assertTrue(app.hashMapTypes.isEmpty());
        // Submit finishes the activity with result code 99.
        activity.findViewById(R.id.btnSubmit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(99, shadowOf(activity).getResultCode());
    }
}
