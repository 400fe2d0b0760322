/*
 * Tests the coupon screens. MyCouponActivity's first tab lists the signed-in user's coupons from
 * LIST, and a row opens CouponDetailsActivity with that coupon's id. The details screen shows name
 * and amount, and error replies appear as toasts. The SignedInUser rule provides the user, seen in
 * the list request as userId=7. Tests wait on adapter counts, request counts or toast text because
 * replies arrive asynchronously.
 */
package com.cytetro.godcar.godcar2018.my.myCoupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.my.myCoupon.detail.CouponDetailsActivity;
import com.cytetro.godcar.godcar2018.my.SignedInUser;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {
    /**
     * Both tabs request this one path, told apart by type=1 and type=2, so one canned reply
     * answers both.
     */
    private static final String LIST = "/si/users/illegal/illegalListVouchers";
    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public SignedInUser user = new SignedInUser();


    /**
     * Builds one coupon object with money fixed at "10", fixed start and end dates, and type "1".
     */
    private static String coupon(String id, String name, String state) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"money\":\"10\",\"state\":\"" + state
                + "\",\"start_date\":\"1546300800000\",\"end_date\":\"1577750400000\",\"type\":\"1\"}";
    }

    @Test
    public void theUnusedTabListsTheUsersCoupons() {
        backend.on(LIST, "{\"code\":0,\"data\":[" + coupon("1", "洗车券", "1") + "," + coupon("2", "保养券", "1") + "]}");
        MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        Fragment first = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(first instanceof MyNoCouponUserFragment);
        RecyclerView list = first.getView().findViewById(R.id.swipe_target);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Both tabs load at creation: this tab with type=1 and the other with type=2.
        assertTrue(backend.requests.stream().anyMatch(r -> r.contains("userId=7") && r.contains("type=1")));
        assertTrue(backend.requests.stream().anyMatch(r -> r.contains("type=2")));
        // The pager needs a real height for the RecyclerView to lay out rows. Without it
        // getChildCount would stay 0 even with two items in the adapter.
        assertTrue(activity.findViewById(R.id.viewPager).getHeight() > 0);
        assertEquals(2, list.getChildCount());
        assertEquals("洗车券", ((TextView) list.getChildAt(0).findViewById(R.id.coupon_name)).getText().toString());
        // The click goes to itemLayout inside the row, which is the view that opens the details.
        list.getChildAt(0).findViewById(R.id.itemLayout).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("id"));
    }

    @Test
    public void theDetailsShowTheCoupon() {
        backend.on("/si/cdkey/details", "{\"code\":0,\"data\":" + coupon("3", "保养券", "1") + "}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponDetailsActivity.class)
                .putExtra("id", "3").putExtra("state", "1").putExtra("usertype", "2");
        CouponDetailsActivity activity = Robolectric.buildActivity(CouponDetailsActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        TestBackend.idleUntil(() -> "保养券".equals(name.getText().toString()));
        // The money value "10" is shown with "元" appended.
        assertEquals("10元", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());
        // The id extra is sent to the server as stampId.
        assertTrue(backend.request("/si/cdkey/details").contains("stampId=3"));
    }

    @Test
    public void aServerErrorIsShown() {
        backend.on(LIST, "{\"code\":2,\"message\":\"请稍后再试\"}");
        Robolectric.buildActivity(MyCouponActivity.class).setup();
        // The message of an error reply is what the toast shows.
        TestBackend.idleUntil(() -> "请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPullAfterARefusedOneLoadsTheCoupons() {
        backend.on(LIST, "{\"code\":2,\"message\":\"请稍后再试\"}");
        MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        Fragment first = activity.getSupportFragmentManager().getFragments().get(0);
        SwipeToLoadLayout swipe = first.getView().findViewById(R.id.swipeToLoadLayout);
        RecyclerView list = first.getView().findViewById(R.id.swipe_target);
        swipe.setRefreshing(true);
        // Waits for the two initial tab loads plus the pull, each refused and each toasting.
        TestBackend.idleUntil(() -> backend.requests.size() >= 3 && ShadowToast.shownToastCount() >= 3);
        backend.on(LIST, "{\"code\":0,\"data\":[" + coupon("1", "洗车券", "1") + "]}");
        // With the reply now successful, a second pull must fill the list, so an earlier refusal
        // must not block later refreshes.
        swipe.setRefreshing(true);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
    }
}
