/*
 * Robolectric tests for two lists fed by TestBackend's canned JSON. One is the coupon tab of
 * OwnerWealActivity, which lists coupons, opens one and redeems a code. The other is the
 * InfoFragment grid of AllCollectActivity, which lists collected news and opens one. The coupon
 * and collection tests read what was sent through backend.request, which is null when no request
 * reached that path. Results arrive off the main thread, so the tests wait with idleUntil before
 * reading views.
 */
package com.cytetro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.godcar.AllCollectActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.godcar.godcar2018.message.FeedActivity;
import com.cytetro.godcar.godcar2018.my.myCoupon.detail.CouponDetailsActivity;
import com.cytetro.godcar.thirdseven.OwnerWealActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The coupon tab of the older 车主福利 and the first page (collected news) of 我的收藏. */
@RunWith(RobolectricTestRunner.class)
public class CouponAndCollectionFragmentsTest {
    private static final String STAMPS = "/si/stamp/list";
    private static final String COLLECTION = "/si/news/getCollection";

    @Rule
    public TestBackend backend = new TestBackend();

    private static String coupon(String id, String name, String state) {
        // Builds a coupon row; its money "50" is shown as "50元", and state "3" (the second coupon)
        // is shown as "已领取".
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"money\":\"50\",\"state\":\"" + state
                + "\",\"start_date\":\"1514736000000\",\"end_date\":\"1517414400000\",\"type\":\"1\"}";
    }

    /** The coupon tab's view (the action-centre tab beside it uses the same ids). */
    private static View couponTab() {
        // OwnerWealActivity is given an "Owner" extra; it is built with a plain intent and no
        // other setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OwnerWealActivity.class).putExtra("Owner", "");
        OwnerWealActivity activity = Robolectric.buildActivity(OwnerWealActivity.class, intent).setup().get();
        activity.findViewById(R.id.first_layout).performClick();
        // The tap switches to the coupon tab through a fragment transaction, and idling the main
        // looper lets it run so the fragment has a view.
        shadowOf(Looper.getMainLooper()).idle();
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponFragment) {
                return f.getView();
            }
        }
        // Reached when the tab never created its fragment, so the test fails with a clear message
        // instead of a null view.
        throw new AssertionError("no CouponFragment");
    }

    @Test
    public void couponTabListsTheCouponsAndOpensOne() {
        SignedIn.app();
        backend.on(STAMPS, "{\"code\":0,\"data\":[" + coupon("c1", "洗车券", "2") + "," + coupon("c2", "保养券", "3") + "]}");
        View tab = couponTab();
        ListView list = tab.findViewById(R.id.coupon_listview);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        String sent = backend.request(STAMPS);
        // The coupon list request carries the user id (7) and type=1.
        assertTrue(sent, sent.contains("userId=7") && sent.contains("type=1"));
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("保养券", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("50元", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("已领取", ((TextView) row.findViewById(R.id.tv_draw)).getText().toString());
        // Tapping position 0 opens the details of coupon c1, passed as the "id" extra.
        list.performItemClick(null, 0, 0);
        // The tab's context is the hosting activity, which is what records the started intent.
        Intent next = shadowOf((android.app.Activity) tab.getContext()).getNextStartedActivity();
        assertEquals(CouponDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("id"));
    }

    @Test
    public void couponTabAsksForACodeAndShowsTheServersRefusal() {
        SignedIn.app();
        backend.on(STAMPS, "{\"code\":0,\"data\":[]}");
        backend.on("/si/cdkey", "{\"code\":0,\"data\":{\"message\":\"兑换码无效\"}}");
        View tab = couponTab();
        tab.findViewById(R.id.tv_convert).performClick();
        // An empty code is refused locally with a toast, and no request is sent, so request()
        // stays null.
        assertEquals("请填写兑换码！", ShadowToast.getTextOfLatestToast());
        assertNull(backend.request("/si/cdkey"));

        ((EditText) tab.findViewById(R.id.editText1)).setText("AB12");
        tab.findViewById(R.id.tv_convert).performClick();
        TextView error = tab.findViewById(R.id.tv_error);
        // Even with code 0, the server's data.message is written into tv_error, so the test waits
        // for that text.
        TestBackend.idleUntil(() -> error.getText().length() > 0);
        assertEquals("兑换码无效", error.getText().toString());
        // The typed code is sent as the cdkey parameter.
        assertTrue(backend.request("/si/cdkey").contains("cdkey=AB12"));
    }

    private static String news(String id, String title) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"createTime\":\"1514736000000\",\"indexPictureUrl\":\"\"}";
    }

    private static GridView infoGrid(AllCollectActivity activity) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof InfoFragment) {
                // The collection grid is a GridView whose id is listView.
                return f.getView().findViewById(R.id.listView);
            }
        }
        throw new AssertionError("no InfoFragment");
    }

    @Test
    public void collectedNewsListAndOpenTheirFeed() {
        SignedIn.app();
        backend.on(COLLECTION, "{\"code\":0,\"data\":[" + news("21", "冬季保养") + "," + news("22", "轮胎选购") + "]}");
        AllCollectActivity activity = Robolectric.buildActivity(AllCollectActivity.class).setup().get();
        GridView grid = infoGrid(activity);
        TestBackend.idleUntil(() -> grid.getAdapter() != null);
        assertTrue(backend.request(COLLECTION).contains("userId=7"));
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("轮胎选购", ((TextView) cell.findViewById(R.id.text_title)).getText().toString());
        // Tapping position 1 opens the feed of news "22", passed as the "id" extra.
        grid.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("22", next.getStringExtra("id"));
    }

    @Test
    public void collectedNewsStayBlankWhenTheServerRefuses() throws Exception {
        SignedIn.app();
        // A response with code 1 must be ignored even though its data holds a news item.
        backend.on(COLLECTION, "{\"code\":1,\"data\":[" + news("21", "冬季保养") + "]}");
        AllCollectActivity activity = Robolectric.buildActivity(AllCollectActivity.class).setup().get();
        // Waits until the request has been sent.
        TestBackend.idleUntil(() -> backend.request(COLLECTION) != null);
        // The sleep gives the response time to come back before the main looper runs whatever it
        // posted.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // A refused response never sets an adapter, so the grid stays blank.
        assertNull(infoGrid(activity).getAdapter());
    }
}
