/*
 * Checks the seckill transaction record and the screens around it against served replies.
 * openRecord serves three orders: the first tab lists the two with shopping_state 1, and the tab
 * behind second_layout lists the one with state 2 as paid. Paying works in steps: select a row,
 * which shows the total, post an order, then choose Alipay. The Alipay choice requests pay
 * parameters and calls REFUND before the result screen opens with payState "1". The result and
 * history screens are also opened directly.
 */
package com.cytetro.godcar.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.testing.TestBackend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The seckill transaction record (unpaid and paid tabs), paying for coupons, the result and the history. */
@RunWith(RobolectricTestRunner.class)
public class SeckillPayScreensTest {
    /**
     * Paths served per test; request(path) lets each test check the parameters the screen posted
     * to it.
     */
    private static final String ORDERS = "/si/spikeActive/getSpikeActiveOrder";
    private static final String CREATE = "/si/spikeActive/createSpikeActiveOrder";
    private static final String ALIPAY = "/si/dsyc-app/aliPay";
    /**
     * Called with the new orderId during the Alipay step, before the result screen is started.
     */
    private static final String REFUND = "/si/spikeActive/updateSpikeRefundChange";
    private static final String HISTORY = "/si/spikeActive/getSpikePayHistory";
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Builds one order where only shopping_id, goods_price and shopping_state vary, so each
     * order's tab is set by its state.
     */
    private static String order(String id, String price, String state) {
        return "{\"shopping_id\":\"" + id + "\",\"goods_price\":\"" + price + "\",\"goods_active_price\":\"9.9\","
                + "\"minute_time\":\"00:10:00\",\"start_time\":\"2018-05-01\",\"end_time\":\"2018-06-30\","
                + "\"shopping_state\":\"" + state + "\"}";
    }

    private SeckillPayactivity openRecord() {
        SignedIn.app().userInfo.setUserType(1);
        backend.on(ORDERS, "{\"code\":0,\"data\":{\"change_money\":\"0\",\"order_list\":["
                + order("61", "100", "1") + "," + order("62", "50", "1") + "," + order("63", "30", "2") + "]}}");
        return Robolectric.buildActivity(SeckillPayactivity.class).setup().get();
    }

    /**
     * Each tab's page has its own listview. The adapter is unwrapped because the list carries
     * header views.
     */
    private static ListAdapter rows(View page) {
        ListView list = page.findViewById(R.id.listview);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theUnpaidTabListsTheCouponsToPayAndThePaidTabThePaidOnes() {
        SeckillPayactivity activity = openRecord();
        assertEquals("交易记录", SeckillCouponScreensTest.text(activity, R.id.tvTitle));
        // The unpaid tab's list is looked up under R.id.content.
        ListAdapter unpaid = rows(activity.findViewById(R.id.content));
        assertTrue(backend.request(ORDERS).contains("userId=7"));
        assertEquals(2, unpaid.getCount());
        View row = unpaid.getView(1, null, null);
        assertEquals("50元", text(row, R.id.cou_money));
        // start_time and end_time are joined with " 至 ".
        assertEquals("2018-05-01 至 2018-06-30", text(row, R.id.usetime));

        activity.findViewById(R.id.second_layout).performClick();
        // The tab switch needs the main looper to run before the second fragment has a view.
        shadowOf(Looper.getMainLooper()).idle();
        // Fragment index 1 holds the paid tab once second_layout has been clicked.
        View paidPage = activity.getSupportFragmentManager().getFragments().get(1).getView();
        ListAdapter paid = rows(paidPage);
        assertEquals(1, paid.getCount());
        assertEquals("已支付", text(paid.getView(0, null, null), R.id.tv_state));
    }

    @Test
    public void payingForAChosenCouponByAlipayEndsUnpaidOnTheResultScreen() {
        backend.on(CREATE, "{\"code\":0,\"data\":{\"order_id\":\"91\",\"order_money\":\"9.9\",\"change_money\":\"0\"}}");
        backend.on(ALIPAY, "{\"code\":0,\"data\":{\"inputCharset\":\"utf-8\",\"appId\":\"1\",\"body\":\"秒杀券\",\"notifyUrl\":\"n\","
                + "\"outTradeNo\":\"91\",\"partner\":\"p\",\"paymentType\":\"1\",\"sellerId\":\"s\",\"service\":\"pay\","
                + "\"subject\":\"秒杀券\",\"totalFee\":\"9.9\",\"sign\":\"x\",\"signType\":\"RSA\"}}");
        backend.on(REFUND, "{\"code\":0}");
        SeckillPayactivity activity = openRecord();
        View page = activity.findViewById(R.id.content);
        // Selecting row 0, order 61 at active price 9.9, shows the pay bar with the total.
        rows(page).getView(0, null, null).findViewById(R.id.chooser_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.pay_lay).getVisibility());
        // One selected coupon at 9.9 gives a total of ￥9.9.
        assertEquals("￥9.9", text(page, R.id.payMoney));

        // Paying posts CREATE with the selected shoppingId and the total as orderPrice. The
        // payment popup appears only after that reply.
        page.findViewById(R.id.btn_pay).performClick();
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        String sent = backend.request(CREATE);
        assertTrue(sent, sent.contains("shoppingId=61") && sent.contains("orderPrice=9.9"));
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The Alipay choice requests pay parameters for order 91, calls REFUND for the same order
        // and then starts the result screen, which the test waits for.
        choose.getContentView().findViewById(R.id.tv_zhifubao_pay).performClick();
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(backend.request(ALIPAY).contains("orderId=91"));
        assertTrue(backend.request(REFUND).contains("orderId=91"));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeckillPaySuccessActivity.class.getName(), result.getComponent().getClassName());
        // payState "1" is what the result screen shows as a failed payment.
        assertEquals("1", result.getStringExtra("payState"));
    }

    @Test
    public void anOrderTheServerDoesNotMakeIsToasted() {
        // Code 1 gives the screen's own fixed failure toast, not the server's message.
        backend.on(CREATE, "{\"code\":1,\"message\":\"券已过期\"}");
        SeckillPayactivity activity = openRecord();
        View page = activity.findViewById(R.id.content);
        // Row 1 is order 62, so shoppingId=62 is what the refused request carries.
        rows(page).getView(1, null, null).findViewById(R.id.chooser_image).performClick();
        page.findViewById(R.id.btn_pay).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("订单生成失败"));
        assertTrue(backend.request(CREATE).contains("shoppingId=62"));
    }

    @Test
    public void theResultScreenSaysUnpaidAndReturnsOnBack() {
        // payState "1" makes the result screen show its failure text.
        Intent intent = new Intent().putExtra("payState", "1");
        SeckillPaySuccessActivity activity = Robolectric.buildActivity(SeckillPaySuccessActivity.class, intent).setup().get();
        assertEquals("支付失败", SeckillCouponScreensTest.text(activity, R.id.pay_state));
        activity.findViewById(R.id.pay_back).performClick();
        // Back sets result code 164 and finishes the result screen.
        assertEquals(164, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePaymentHistoryListsThePaymentsAndToastsARefusal() {
        SignedIn.app();
        // The second payment has pay_state "1", which its row shows as failed.
        backend.on(HISTORY, "{\"code\":0,\"message\":\"2018-05-02\",\"data\":["
                + "{\"id\":\"1\",\"goods_price\":\"100\",\"payment_time\":\"2018-05-01\",\"pay_state\":\"2\"},"
                + "{\"id\":\"2\",\"goods_price\":\"50\",\"payment_time\":\"2018-05-02\",\"pay_state\":\"1\"}]}");
        SeckillPayHistoryActivity activity = Robolectric.buildActivity(SeckillPayHistoryActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.purseList)).getRefreshableView();
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        assertTrue(backend.request(HISTORY).contains("userId=7"));
        // The history list is read whether or not it is wrapped in a header adapter.
        ListAdapter rows = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        assertEquals(2, rows.getCount());
        assertEquals("支付失败", text(rows.getView(1, null, list), R.id.pay_stau));

        // Code 2 toasts the server's message; a new activity is built so the swapped reply is
        // requested.
        backend.on(HISTORY, "{\"code\":2,\"message\":\"用户不存在\"}");
        Robolectric.buildActivity(SeckillPayHistoryActivity.class).setup();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("用户不存在"));
    }
}
