/*
 * Opens MyCarInfoListActivity with an empty "data" extra, waits for its car-list request, then
 * checks that tapping the header's right-hand button switches its label even though no list was
 * loaded.
 */
package com.cytetro.godcar.userCenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older car list ("爱车档案") of the upkeep screens. */
@RunWith(RobolectricTestRunner.class)
public class MyCarInfoListActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void editWithoutALoadedListSwitchesTheLabel() {
        AppRequestInfo app = SignedIn.app();
        MyCarInfoListActivity cars = Robolectric.buildActivity(MyCarInfoListActivity.class,
                new Intent(app, MyCarInfoListActivity.class).putExtra("data", "")).setup().get();
        // The label check runs only after the list request has gone out, so the click happens with
        // no loaded list.
        TestBackend.idleUntil(() -> backend.request("/si/user/car/list") != null);
        cars.findViewById(R.id.relactiveRegistered).performClick();
        assertEquals("完成", ((TextView) cars.findViewById(R.id.tvRight)).getText().toString());
    }
}
