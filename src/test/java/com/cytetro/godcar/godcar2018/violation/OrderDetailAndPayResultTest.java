/*
 * Covers OrderDetailActivity, which loads one order by the orderId extra and shows it, and
 * PaySuccessActivity, which shows a payment result and decides where its button leads. Detail
 * tests register an answer for the detail path and then wait for the list adapter, or for the
 * progress dialog to close, before reading views. The result tests need no server and only check
 * text, finishing and the next started activity.
 */
package com.cytetro.godcar.godcar2018.violation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailAndPayResultTest {
    private static final String DETAIL = "/si/cxy/illegal/illegalOrderDetails";
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Unlike the payment tests, these rows use dashen_state 3.
     */
    private static String item(String behavior) {
        return "{\"address\":\"深南大道\",\"behavior\":\"" + behavior + "\",\"score\":\"3\",\"money\":\"200\","
                + "\"totalService\":\"20\",\"time\":\"2018-05-01\",\"city_name\":\"深圳\",\"dashen_state\":\"3\"}";
    }

    /**
     * The order id travels as the orderId extra and comes back in the detail request as orderId=.
     */
    private OrderDetailActivity open(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", orderId);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theOrderDetailShowsTheOrderAndItsViolations() {
        backend.on(DETAIL, "{\"code\":0,\"data\":{\"vehicle_num\":\"粤B12345\",\"type\":\"朗逸\",\"order_no\":\"DS001\","
                + "\"illeage_num\":\"2\",\"illeage_total_money\":\"400\",\"service_total_money\":\"40\",\"order_state\":\"3\","
                + "\"pay_state\":\"0\",\"order_total_money\":\"440\",\"servicePhone\":\"4000-000000或0755-1234567\"},"
                + "\"illeageLesst\":[" + item("闯红灯") + "," + item("超速") + "]}");
        OrderDetailActivity activity = open("88");
        ListView list = activity.findViewById(R.id.listview);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(backend.request(DETAIL).contains("orderId=88"));
        // The plate is shown with a middle dot after its first two characters: 粤B12345 becomes
        // 粤B·12345.
        assertEquals("粤B·12345", text(activity, R.id.car_chepai));
        assertEquals("￥400", text(activity, R.id.tv_fine_pay));
        // This screen prefixes the total with a label, unlike the payment screen, which shows only
        // ￥440.
        assertEquals("订单总金额：￥440", text(activity, R.id.payMoney));
        // order_state 3 is shown as 处理中.
        assertEquals("处理中", text(activity, R.id.oder_statu));
        // With two numbers joined by 或, only the part from 或 onward lands in tv_call_tell:
        // 4000-000000或0755-1234567 gives 或0755-1234567.
        assertEquals("或0755-1234567", text(activity, R.id.tv_call_tell));
    }

    @Test
    public void aServicePhoneWithOneNumberIsOfferedToCall() {
        backend.on(DETAIL, "{\"code\":0,\"data\":{\"vehicle_num\":\"粤B12345\",\"order_state\":\"3\","
                + "\"pay_state\":\"0\",\"servicePhone\":\"4000-000000\"},\"illeageLesst\":[" + item("闯红灯") + "]}");
        OrderDetailActivity activity = open("90");
        ListView list = activity.findViewById(R.id.listview);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        assertEquals("粤B·12345", text(activity, R.id.car_chepai));
        // With a single number, tapping the service line opens a confirm dialog that names that
        // number.
        activity.findViewById(R.id.tv_detail_time_managent).performClick();
        assertEquals("是否拨打客服电话:4000-000000", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void anOrderTheServerRefusesShowsNothingOfIt() {
        backend.on(DETAIL, "{\"code\":2,\"message\":\"订单不存在\"}");
        OrderDetailActivity activity = open("89");
        // the progress dialog it shows is closed only by the answer's callbacks
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TestBackend.idleUntil(() -> !progress.isShowing());
        assertTrue(backend.request(DETAIL).contains("orderId=89"));
        // On a refused answer the adapter is never set, and the plate view keeps its empty text.
        assertEquals(null, ((ListView) activity.findViewById(R.id.listview)).getAdapter());
        assertEquals("", text(activity, R.id.car_chepai));
    }

    /**
     * url and orderId go to the result screen together with payState; orderId 88 is what the paid
     * case passes on to the order detail.
     */
    private PaySuccessActivity payResult(String payState) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class)
                .putExtra("payState", payState).putExtra("url", "0").putExtra("orderId", "88");
        return Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();
    }

    @Test
    public void anUnpaidOrderOffersToPayAgainAndGoesBack() {
        // payState "1" reads as a failed payment, and its button offers to pay again.
        PaySuccessActivity activity = payResult("1");
        assertEquals("支付失败", text(activity, R.id.pay_state));
        assertEquals("重新支付", text(activity, R.id.pay_back));
        activity.findViewById(R.id.pay_back).performClick();
        // Paying again is just a return to the screen before, so the button only finishes and
        // starts nothing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPaidOrderClosesThePayFlowAndOpensTheOrder() {
        // payState "0" reads as paid; its button closes this screen and opens the order detail for
        // the same orderId.
        PaySuccessActivity activity = payResult("0");
        assertEquals("支付成功", text(activity, R.id.pay_state));
        activity.findViewById(R.id.pay_back).performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("88", next.getStringExtra("orderId"));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
