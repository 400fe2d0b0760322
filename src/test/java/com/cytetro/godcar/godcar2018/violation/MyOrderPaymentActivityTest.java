/*
 * Robolectric tests of MyOrderPaymentActivity, which is opened with an "illegalIds" extra, loads a
 * violation order from DETAIL and then pays it. The payment path runs through the terms checkbox,
 * the CHECK validation request, a payment-method popup, and then either the ALIPAY request or,
 * when the change balance covers everything, the PAY0 request. signInWithACar adds a car to the
 * signed-in app before each test. openUnpaidOrder is the shared setup: it stubs a two-item order,
 * waits for its list and checks the loaded state before handing back the activity.
 */
package com.cytetro.godcar.godcar2018.violation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyOrderPaymentActivityTest {
    /**
     * Request paths answered by the TestBackend rule and read back through backend.request.
     */
    private static final String DETAIL = "/si/cxy/illegal/illegalOrderDetails";
    private static final String CHECK = "/si/cxyIllegal/validationPaymentSubmit";
    private static final String ALIPAY = "/si/dsyc-app/aliPay";
    private static final String COUPONS = "/si/cxyIllegal/getUserVouchersList";
    private static final String PAY0 = "/si/dsSpikeActivePay";
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signInWithACar() {
        SignedIn.app().carInfos.add(ViolationActivityTest.car("粤B12345", "LSVAB4182E2123456", "123456"));
    }

    /**
     * One violation entry for the order's list; only the behaviour text varies between entries.
     */
    private static String item(String behavior) {
        return "{\"address\":\"深南大道\",\"behavior\":\"" + behavior + "\",\"score\":\"3\",\"money\":\"200\","
                + "\"totalService\":\"20\",\"time\":\"2018-05-01\",\"city_name\":\"深圳\",\"dashen_state\":\"1\"}";
    }

    private MyOrderPaymentActivity openUnpaidOrder() {
        // The order totals agree: 400 in fines plus 40 in service gives the 440 that payMoney must
        // show as "￥440".
        backend.on(DETAIL, "{\"code\":0,\"data\":{\"orderId\":\"31\",\"vehicle_num\":\"粤B12345\",\"type\":\"朗逸\","
                + "\"order_no\":\"DS031\",\"pay_state\":\"0\",\"illeage_num\":\"2\",\"illeage_total_money\":\"400\","
                + "\"service_total_money\":\"40\",\"order_total_money\":\"440\",\"servicePhone\":\"4000-000000或0755-1234567\"},"
                + "\"illeageLesst\":[" + item("闯红灯") + "," + item("超速") + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderPaymentActivity.class).putExtra("illegalIds", "31");
        MyOrderPaymentActivity activity = Robolectric.buildActivity(MyOrderPaymentActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // The orderId=31 parameter comes from the "illegalIds" extra given to the intent.
        assertTrue(backend.request(DETAIL).contains("orderId=31"));
        assertEquals("￥440", ViolationActivityTest.text(activity, R.id.payMoney));
        return activity;
    }

    @Test
    public void payingByAlipayEndsUnpaidOnTheResultScreen() {
        backend.on(CHECK, "{\"code\":0}");
        backend.on(ALIPAY, "{\"code\":0,\"data\":{\"inputCharset\":\"utf-8\",\"appId\":\"1\",\"body\":\"违章代办\",\"notifyUrl\":\"n\","
                + "\"outTradeNo\":\"DS031\",\"partner\":\"p\",\"paymentType\":\"1\",\"sellerId\":\"s\",\"service\":\"pay\","
                + "\"subject\":\"违章代办\",\"totalFee\":\"440\",\"sign\":\"x\",\"signType\":\"RSA\"}}");
        MyOrderPaymentActivity activity = openUnpaidOrder();
        // Ticking the proxy terms is required before btn_pay does anything; the test without the
        // tick shows the toast and finds no CHECK request.
        activity.findViewById(R.id.tv_aggree).performClick();
        activity.findViewById(R.id.btn_pay).performClick();
        // The payment-method popup only appears once the CHECK response is handled, so the test
        // waits for it before asserting on the request.
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertTrue(backend.request(CHECK).contains("id=31"));
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.tv_zhifubao_pay).performClick();
        // peekNextStartedActivity does not consume the intent, so the later getNextStartedActivity
        // still returns it.
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String sent = backend.request(ALIPAY);
        // The price is sent as a double string, 440 becoming "440.0"; the request text is the
        // failure message.
        assertTrue(sent, sent.contains("orderId=31") && sent.contains("orderPrice=440.0"));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1", result.getStringExtra("payState"));
        assertEquals("31", result.getStringExtra("orderId"));
    }

    @Test
    public void aSingleServicePhoneIsShownInTheDetails() {
        // With a single phone number, the label is expected to be serviceDetails followed directly
        // by the phone: "客服" plus "4000-000000".
        backend.on(DETAIL, "{\"code\":0,\"data\":{\"orderId\":\"31\",\"vehicle_num\":\"粤B12345\",\"pay_state\":\"0\","
                + "\"order_total_money\":\"440\",\"serviceDetails\":\"客服\",\"servicePhone\":\"4000-000000\"},"
                + "\"illeageLesst\":[" + item("闯红灯") + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderPaymentActivity.class).putExtra("illegalIds", "31");
        MyOrderPaymentActivity activity = Robolectric.buildActivity(MyOrderPaymentActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        assertEquals("客服4000-000000", ViolationActivityTest.text(activity, R.id.tv_detail_time_managent));
    }

    @Test
    public void withoutAgreeingToTheProxyTermsNothingIsPaid() {
        MyOrderPaymentActivity activity = openUnpaidOrder();
        activity.findViewById(R.id.btn_pay).performClick();
        assertEquals("您没有同意代缴协议,请先同意后再支付~~", ShadowToast.getTextOfLatestToast());
        assertNull(backend.request(CHECK));
    }

    @Test
    public void aWeChatResultAfterTheScreenClosedOpensNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderPaymentActivity.class).putExtra("illegalIds", "31");
        // The activity goes through pause, stop and destroy before the broadcast, so the WeChat
        // result arrives with no screen left to handle it.
        Robolectric.buildActivity(MyOrderPaymentActivity.class, intent).setup().pause().stop().destroy();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.dsyc.weixin").putExtra("code", 0));
        // Idling the main looper delivers any pending broadcast before checking that nothing was
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aCouponPickedAfterChangeCoversAllUsesOnlyTheChangeStillDue() {
        // The change balance of 500 exceeds the 440 total, and the coupon in the COUPONS stub is
        // worth 10.
        backend.on(DETAIL, "{\"code\":0,\"data\":{\"orderId\":\"31\",\"vehicle_num\":\"粤B12345\",\"pay_state\":\"0\","
                + "\"illeage_num\":\"2\",\"order_total_money\":\"440\",\"change\":\"500\"},\"illeageLesst\":[" + item("闯红灯") + "]}");
        backend.on(COUPONS, "{\"code\":0,\"data\":[{\"vouchers_id\":\"7\",\"money\":\"10\",\"type\":\"1\"}]}");
        backend.on(CHECK, "{\"code\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderPaymentActivity.class).putExtra("illegalIds", "31");
        MyOrderPaymentActivity activity = Robolectric.buildActivity(MyOrderPaymentActivity.class, intent).setup().get();
        ListView coupons = activity.findViewById(R.id.mListview_commit);
        TestBackend.idleUntil(() -> coupons.getAdapter() != null);
        // Change is switched on first, and the coupon is picked afterwards.
        activity.findViewById(R.id.lingqian_lay).performClick();
        // getView builds a fresh row for the first coupon, and clicking its selector picks that
        // coupon.
        coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.img_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 440 minus the 10 coupon gives 430.0, the change now due.
        assertEquals("430.0", ViolationActivityTest.text(activity, R.id.user_money));
        activity.findViewById(R.id.tv_aggree).performClick();
        activity.findViewById(R.id.btn_pay).performClick();
        TestBackend.idleUntil(() -> backend.request(PAY0) != null);
        String sent = backend.request(PAY0);
        // Since change covers all of it, the PAY0 request carries useChange=430.0, orderPrice=0.0
        // and the coupon's id 7.
        assertTrue(sent, sent.contains("useChange=430.0") && sent.contains("orderPrice=0.0") && sent.contains("vouchersId=7"));
    }
}
