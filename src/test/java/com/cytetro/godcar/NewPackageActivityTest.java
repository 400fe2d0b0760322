/*
 * Tests NewPackageActivity against TestBackend. The @Before step signs in with a default car of
 * auto type 9. open() passes the planned part type ids 1 and 2 and the two package prices. The
 * server's dataMin and dataMax lists each fill one grid page of a ViewPager, keeping only products
 * of the planned part types in server order. Tabs switch pages and a cell tap opens the product; a
 * failed request dismisses the progress dialog, and a non-zero code shows a toast.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.bean.Product;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.testing.TestBackend;
import com.cytetro.widget.CustomProgressDialog;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 大神推荐: the plain and the luxury package of the parts that an upkeep plan node changes. */
@RunWith(RobolectricTestRunner.class)
public class NewPackageActivityTest {
    /**
     * One path string, used both to register answers and to look up the recorded request.
     */
    private static final String MEALS = "/si/maint/maintainMeal";

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signInWithACar() {
        AppRequestInfo app = SignedIn.app();
        CarInfo car = new CarInfo();
        // The default car's auto type must be sent as autoTypeId=9.
        car.setAutoTypeId(9);
        car.setDefFlat(true);
        app.carInfos.add(car);
    }

    private static NewPackageActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPackageActivity.class);
        // The part type ids the plan changes; products of other types are dropped.
        intent.putStringArrayListExtra("data", new ArrayList<>(Arrays.asList("1", "2")));
        // The prices are shown unchanged in the tab titles, e.g. 实用套餐（￥100.0）.
        intent.putExtra("s1", "100.0");
        intent.putExtra("s2", "200.0");
        return Robolectric.buildActivity(NewPackageActivity.class, intent).setup().get();
    }

    /**
     * The price key is passed in, so the same builder makes smallPrice items for dataMin and
     * bigPrice items for dataMax; number is the part count.
     */
    private static String product(int partTypeId, int partId, String name, String price, long value, int number) {
        return "{\"image\":\"\",\"partTypeId\":" + partTypeId + ",\"partId\":" + partId + ",\"uri\":\"u" + partId
                + "\",\"fullname\":\"" + name + "\",\"" + price + "\":" + value + ",\"collected\":0,\"number\":" + number
                + ",\"is_cooperation\":\"0\",\"link_android\":\"\",\"convert_result\":\"\",\"shop_logo_uri\":\"\",\"type_code\":\"\"}";
    }

    private static String cell(GridView grid, int position, int id) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
    }

    @Test
    public void eachPackageListsOnlyThePlannedPartsAndOpensOne() {
        // dataMin lists part types 1, 3 and 2; type 3 is not planned, so the plain page shows 壳牌机油
        // then 博世刹车油.
        backend.on(MEALS, "{\"code\":0,\"dataMin\":[" + product(1, 11, "壳牌机油", "smallPrice", 90, 4) + ","
                + product(3, 13, "雨刮片", "smallPrice", 30, 1) + "," + product(2, 12, "博世刹车油", "smallPrice", 10, 1) + "],"
                + "\"dataMax\":[" + product(1, 21, "美孚机油", "bigPrice", 180, 4) + "," + product(2, 22, "嘉实多刹车油", "bigPrice", 20, 1) + "]}");
        NewPackageActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        // Both pages must exist as pager children before their grids are read.
        TestBackend.idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() == 2);
        assertTrue(backend.request(MEALS).contains("autoTypeId=9"));
        assertEquals("实用套餐（￥100.0）", ((TextView) activity.findViewById(R.id.text_page_a)).getText().toString());
        assertEquals("豪华套餐（￥200.0）", ((TextView) activity.findViewById(R.id.text_page_b)).getText().toString());

        GridView plain = ((PullToRefreshGridView) pager.getChildAt(0).findViewById(R.id.mPullToRefreshGridView)).getRefreshableView();
        assertEquals(2, plain.getAdapter().getCount());
        assertEquals("壳牌机油", cell(plain, 0, R.id.text_title_shop));
        // A number of 4 is shown as X4.
        assertEquals("X4", cell(plain, 0, R.id.tv_partcount));
        assertEquals("博世刹车油", cell(plain, 1, R.id.text_title_shop));
        GridView luxury = ((PullToRefreshGridView) pager.getChildAt(1).findViewById(R.id.mPullToRefreshGridView)).getRefreshableView();
        // Position 1 of the luxury page is 嘉实多刹车油, with a bigPrice of 20.
        assertEquals("￥20", cell(luxury, 1, R.id.text_product_shop));

        // Tapping the second tab selects page 1 and shows its indicator.
        activity.findViewById(R.id.text_page_b).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_page2).getVisibility());
        ListAdapter cells = luxury.getAdapter();
        // A bound cell view is passed with position 1, as a real tap would pass one.
        luxury.performItemClick(cells.getView(1, null, luxury), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductWebActivity.class.getName(), next.getComponent().getClassName());
        // The product goes in the intent under the key "part".
        assertEquals("嘉实多刹车油", ((Product) next.getSerializableExtra("part")).getFullname());
    }

    @Test
    public void aFailedRequestClosesTheProgress() {
        open();
        // No answer is registered; the wait needs the request to have been sent and the latest
        // dialog to be hidden.
        TestBackend.idleUntil(() -> backend.request(MEALS) != null && !ShadowDialog.getLatestDialog().isShowing());
        // The hidden dialog is the progress dialog itself, not some other dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomProgressDialog);
    }

    @Test
    public void noPackageFromTheServerSaysSo() {
        // Any non-zero code means there is no package to show.
        backend.on(MEALS, "{\"code\":1}");
        open();
        TestBackend.idleUntil(() -> "暂无数据！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
