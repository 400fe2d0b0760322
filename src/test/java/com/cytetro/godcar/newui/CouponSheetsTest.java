/*
 * Each test stubs the coupon list at /si/cdkey/user, builds MyCouponActivity and waits until the
 * pull-to-refresh list has an adapter. From there it drives the popups and screens the list opens,
 * checking which requests reach the TestBackend rule. The SignedInUser rule supplies the signed-in
 * user, whose id appears as userId=7 in the gift request.
 */
package com.cytetro.godcar.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.my.SignedInUser;
import com.cytetro.godcar.thirdseven.CouponDetailsActivity;
import com.cytetro.godcar.thirdseven.MyCouponActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The older coupon list's two sheets: its menu (SelectMyCouponPopupWindown) and a coupon's gift sheet (SeckillZengSongPopupWindow);
 * and the details a listed coupon opens (thirdseven.CouponDetailsActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class CouponSheetsTest {
    /**
     * GIVE receives the gift request; SAVE is the request the details screen must not send.
     */
    private static final String GIVE = "/si/cdkey/givingVouchers";
    private static final String SAVE = "/si/stamp/save";
    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public SignedInUser user = new SignedInUser();

    /**
     * vuId is "9" followed by the id, so coupon "1" carries vuId 91. giving_state "1" gives a row
     * whose gift button works, and "2" one whose button is disabled.
     */
    private static String coupon(String id, String giving) {
        return "{\"id\":\"" + id + "\",\"vuId\":\"9" + id + "\",\"money\":\"20\",\"name\":\"违章代缴券\",\"isrefund\":\"0\","
                + "\"start_date\":\"1525104000000\",\"end_date\":\"1530288000000\",\"state\":\"1\",\"giving_state\":\"" + giving + "\"}";
    }

    @Test
    public void theMenuOpensTheRefundsAndAGiftableCouponIsSentOnForSharing() {
        backend.on("/si/cdkey/user", "{\"code\":0,\"data\":[" + coupon("1", "1") + "," + coupon("2", "2") + "]}");
        backend.on(GIVE, "{\"code\":0,\"data\":\"\"}");
        MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        ListView list = activity.<com.handmark.pulltorefresh.library.PullToRefreshListView>findViewById(R.id.coupon_listview)
                .getRefreshableView();
        TestBackend.idleUntil(() -> list.getAdapter() != null);

        activity.findViewById(R.id.relactiveRegistered).performClick();
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tuikuan).performClick();
        assertFalse(menu.isShowing());
        assertEquals(MyCouponRerundActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The list wraps its rows in a HeaderViewListAdapter, so rows are taken from the wrapped
        // adapter, where index 0 is the first coupon.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        View notGiftable = rows.getView(1, null, list).findViewById(R.id.tv_zengsong);
        assertFalse(notGiftable.isEnabled());
        rows.getView(0, null, list).findViewById(R.id.tv_zengsong).performClick();
        ShadowLooper.idleMainLooper();
        // Idling first lets the gift sheet opened by the click be shown, so it is the latest
        // popup.
        PopupWindow gift = shadowOf(activity.getApplication()).getLatestPopupWindow();
        gift.getContentView().findViewById(R.id.tv_weixin).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(gift.isShowing());
        TestBackend.idleUntil(() -> backend.request(GIVE) != null);
        String sent = backend.request(GIVE);
        assertTrue(sent, sent.contains("vuId=91") && sent.contains("userId=7"));
    }

    @Test
    public void aListedCouponsDetailsSendNoClaimForIt() throws Exception {
        ((AppRequestInfo) RuntimeEnvironment.getApplication()).setToken("t1");
        backend.on("/si/cdkey/user", "{\"code\":0,\"data\":[" + coupon("1", "1") + "]}");
        // The details body is the same coupon with "type":"1" put in as its first field; the
        // coupon JSON holds a single "{", so replace changes only that one.
        backend.on("/si/cdkey/details", "{\"code\":0,\"data\":" + coupon("1", "1").replace("{", "{\"type\":\"1\",") + "}");
        backend.on(SAVE, "{\"code\":0}");
        MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        ListView list = activity.<com.handmark.pulltorefresh.library.PullToRefreshListView>findViewById(R.id.coupon_listview)
                .getRefreshableView();
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        // Position 1 skips the list's header at position 0 and selects the first coupon.
        list.performItemClick(null, 1, 1);
        CouponDetailsActivity details = Robolectric.buildActivity(CouponDetailsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView name = details.findViewById(R.id.tv_name);
        TestBackend.idleUntil(() -> "违章代缴券".equals(name.getText().toString()));
        details.findViewById(R.id.tv_boot).performClick();
        // The short sleep gives any request started in the background time to reach the backend
        // before the assertion that SAVE was never called.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(backend.request(SAVE));
    }
}
