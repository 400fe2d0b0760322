package com.cytetro.godcar.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.testing.TestBackend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The records the older coupon list opens: coupons given away, refunds, and the refund request's page. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponRecordsTest {
    private static final String GIVEN = "/si/cdkey/givingList";
    private static final String REFUNDS = "/si/cdkey/refundList";
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signIn() {
        SignedIn.app();
    }

    private static String coupon(String money, String extra) {
        return "{\"id\":\"1\",\"name\":\"违章代缴券\",\"money\":\"" + money + "\",\"state\":\"1\","
                + "\"start_date\":\"1525104000000\",\"end_date\":\"1530288000000\"," + extra + "}";
    }

    private static ListAdapter rows(Activity activity) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.coupon_listview)).getRefreshableView();
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        return list.getAdapter();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theGiveAwayRecordListsTheCouponsGivenAndToastsARefusal() {
        backend.on(GIVEN, "{\"code\":0,\"message\":\"\",\"data\":[" + coupon("20", "\"giving\":\"已赠送给138****0000\"")
                + "," + coupon("50", "\"giving\":\"已赠送给139****0000\"") + "]}");
        Intent intent = new Intent().putExtra("couState", "1");
        MyCouponGiveAwayActivity activity = Robolectric.buildActivity(MyCouponGiveAwayActivity.class, intent).setup().get();
        assertEquals("赠送记录", SeckillCouponScreensTest.text(activity, R.id.tvTitle));
        ListAdapter rows = rows(activity);
        String sent = backend.request(GIVEN);
        assertTrue(sent, sent.contains("userId=7") && sent.contains("page=0") && sent.contains("rows=6"));
        assertEquals(2, rows.getCount());
        View row = rows.getView(1, null, null);
        assertEquals("50元", text(row, R.id.tv_money));
        assertEquals("已赠送给139****0000", text(row, R.id.tv_choose));

        backend.on(GIVEN, "{\"code\":1,\"message\":\"用户不存在\"}");
        Robolectric.buildActivity(MyCouponGiveAwayActivity.class, intent).setup();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("用户不存在"));
    }

    @Test
    public void theRefundRecordListsTheRefundsAndBackClosesTheCouponScreens() {
        backend.on(REFUNDS, "{\"code\":0,\"message\":\"\",\"data\":[" + coupon("20", "\"refundState\":\"退款中\"")
                + "," + coupon("50", "\"refundState\":\"已退款\"") + "]}");
        RefundApplyActivity apply = Robolectric.buildActivity(RefundApplyActivity.class).setup().get();
        assertEquals("申请退款", SeckillCouponScreensTest.text(apply, R.id.tvTitle));
        apply.findViewById(R.id.relativeBack).performClick();
        Intent next = shadowOf(apply).getNextStartedActivity();
        assertEquals(MyCouponRerundActivity.class.getName(), next.getComponent().getClassName());

        MyCouponRerundActivity refunds = Robolectric.buildActivity(MyCouponRerundActivity.class, next).setup().get();
        ListAdapter rows = rows(refunds);
        assertTrue(backend.request(REFUNDS).contains("userId=7"));
        assertEquals(2, rows.getCount());
        assertEquals("已退款", text(rows.getView(1, null, null), R.id.tv_choose));
        refunds.findViewById(R.id.relativeBack).performClick();
        assertTrue(refunds.isFinishing());
        assertTrue(apply.isFinishing());
    }

    @Test
    public void withNoRefundsTheEmptyViewShowsInsteadOfTheList() {
        backend.on(REFUNDS, "{\"code\":0,\"message\":\"\",\"data\":[]}");
        MyCouponRerundActivity refunds = Robolectric.buildActivity(MyCouponRerundActivity.class).setup().get();
        TestBackend.idleUntil(() -> refunds.findViewById(R.id.coupon_listview).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, refunds.findViewById(R.id.no_show).getVisibility());
    }
}
