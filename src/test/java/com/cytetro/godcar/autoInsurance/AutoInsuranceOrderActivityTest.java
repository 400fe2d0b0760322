/*
 * Tests AutoInsuranceOrderActivity, which loads an order by the id in its data extra from
 * getInsuranceOrderInfo and sets its button by orderState. State 1 offers payment. State 3 sends
 * the order for audit through applyReqRes. If bjCodeFlag is 1, a code popup comes first and the
 * typed code goes with the audit request. order builds the shared answer for a given state. open
 * waits until the insurer name is shown, so every assertion runs on a loaded order. The two rules
 * supply the backend and a signed-in user.
 */
package com.cytetro.godcar.autoInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.my.SignedInUser;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An insurance order's details (订单详情), opened from the order list with the order id. */
@RunWith(RobolectricTestRunner.class)
public class AutoInsuranceOrderActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public SignedInUser user = new SignedInUser();

    /**
     * The asserts trace back to these fields. dsCashPackage 50 and dsIllegalVoucher 20 fill the
     * gift line. carshipTax 300 is shown as ￥300. isProperties 0 shows 私家车. An addresseeName of
     * the literal string "null" is shown as empty. The two coverageList entries make two list
     * rows.
     */
    private static String order(String state) {
        return "{\"code\":0,\"data\":{\"id\":\"o2\",\"dsOrderCode\":\"DS002\",\"orderState\":\"" + state + "\","
                + "\"insurerName\":\"平安\",\"insurerTotal\":\"3200\",\"ciTotal\":\"950\",\"biPremium\":\"2250\","
                + "\"ciPremium\":\"950\",\"carshipTax\":\"300\",\"biBeginDate\":\"2027-01-01\",\"ciBeginDate\":\"\","
                + "\"insurerCity\":\"深圳\",\"dsCashPackage\":\"50\",\"dsIllegalVoucher\":\"20\",\"otherPackage\":\"\",\"otherRules\":\"\","
                + "\"insurerCode\":\"PAIC\",\"bizID\":\"b2\",\"channelCode\":\"c1\",\"payLink\":\"http://pay.example/p2\","
                + "\"coverageList\":[{\"coverageName\":\"车损险\",\"insuredAmount\":\"150000\",\"riskId\":\"1\",\"riskParen\":\"0\"},"
                + "{\"coverageName\":\"不计免赔\",\"insuredAmount\":\"Y\",\"riskId\":\"2\",\"riskParen\":\"1\"}],"
                + "\"userInfo\":{\"brandName\":\"大众\",\"licenseNo\":\"粤B12345\",\"isProperties\":\"0\",\"ownerName\":\"张三\",\"addresseeName\":\"null\"}}}";
    }

    private AutoInsuranceOrderActivity open() {
        // The order id goes in as the "data" string extra and is sent as orderId.
        AutoInsuranceOrderActivity activity = Robolectric.buildActivity(AutoInsuranceOrderActivity.class,
                new Intent().putExtra("data", "o2")).setup().get();
        TextView name = activity.findViewById(R.id.name);
        TestBackend.idleUntil(() -> "平安".equals(name.getText().toString()));
        return activity;
    }

    @Test
    public void anApprovedOrderShowsItsPolicyAndGoesToPayment() {
        backend.on("/si/insurance/getInsuranceOrderInfo", order("1"));
        AutoInsuranceOrderActivity activity = open();
        assertTrue(backend.request("/si/insurance/getInsuranceOrderInfo").contains("orderId=o2"));
        // State 1 shows as approved, with a pay button.
        assertEquals("审核成功", ((TextView) activity.findViewById(R.id.tv_shenghe)).getText().toString());
        assertEquals("付款", ((TextView) activity.findViewById(R.id.sumbic)).getText().toString());
        assertEquals("礼包赠品：50元现金红包和20元违章代缴券", ((TextView) activity.findViewById(R.id.tv_packge)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_store).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.re_dss).getVisibility());
        assertEquals("￥300", ((TextView) activity.findViewById(R.id.limit_money1)).getText().toString());
        assertEquals("私家车", ((TextView) activity.findViewById(R.id.etType)).getText().toString());
        assertEquals("张三", ((TextView) activity.findViewById(R.id.et_name)).getText().toString());
        // The literal "null" addresseeName ends up as empty text.
        assertEquals("", ((TextView) activity.findViewById(R.id.get_name)).getText().toString());
        assertEquals(2, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());

        // Paying passes payLink as url, the order id under ordarId and dsCashPackage under
        // packget, then finishes this screen.
        activity.findViewById(R.id.sumbic).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoInsurancePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("http://pay.example/p2", pay.getStringExtra("url"));
        assertEquals("o2", pay.getStringExtra("ordarId"));
        assertEquals("50", pay.getStringExtra("packget"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUncheckedOrderIsSentForAuditAndTheServersRefusalIsShown() {
        // The same refusal is registered under both the single-slash and double-slash path, so the
        // answer is served whichever one the audit request uses.
        backend.on("/si/insurance/getInsuranceOrderInfo", order("3"))
                .on("/si/insurance/applyReqRes", "{\"code\":1,\"message\":\"车辆信息有误\"}")
                .on("/si//insurance/applyReqRes", "{\"code\":1,\"message\":\"车辆信息有误\"}");
        AutoInsuranceOrderActivity activity = open();
        // State 3 turns the button into a confirm-for-audit.
        assertEquals("确认提交审核", ((TextView) activity.findViewById(R.id.sumbic)).getText().toString());
        activity.findViewById(R.id.sumbic).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("车辆信息有误"));
        // The audit request body carries the order's bizID as JSON.
        assertTrue(backend.requests.stream().anyMatch(r -> r.contains("applyReqRes") && r.contains("\"bizID\":\"b2\"")));
    }

    @Test
    public void aBeijingOrderIsSentForAuditOnlyWithTheCodeTyped() {
        // Inserts bjCodeFlag 1 ahead of bizID in the order JSON, which makes the submit ask for a
        // code first.
        backend.on("/si/insurance/getInsuranceOrderInfo", order("3").replace("\"bizID\"", "\"bjCodeFlag\":\"1\",\"bizID\""))
                .on("/si/insurance/applyReqRes", "{\"code\":1,\"message\":\"验证码有误\"}")
                .on("/si//insurance/applyReqRes", "{\"code\":1,\"message\":\"验证码有误\"}");
        AutoInsuranceOrderActivity activity = open();
        activity.findViewById(R.id.sumbic).performClick();
        // The code sheet is a PopupWindow, so it is read from the application shadow rather than
        // as a dialog.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) sheet.getContentView().findViewById(R.id.putAccount)).setText("123456");
        sheet.getContentView().findViewById(R.id.tvConfirm).performClick();
        TestBackend.idleUntil(() -> backend.requests.stream().anyMatch(r -> r.contains("applyReqRes") && r.contains("123456")));
        TestBackend.idleUntil(() -> ShadowToast.showedToast("验证码有误"));
        // The typed code travels in that single audit request; no separate code request is sent.
        assertEquals(1, backend.requests.stream().filter(r -> r.contains("applyReqRes")).count());
    }

    @Test
    public void anUnknownOrderIsToldSo() {
        // An order the server refuses shows the screen's own toast, not the server's message.
        backend.on("/si/insurance/getInsuranceOrderInfo", "{\"code\":1,\"message\":\"无此订单\"}");
        Robolectric.buildActivity(AutoInsuranceOrderActivity.class, new Intent().putExtra("data", "o9")).setup();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("网络异常，或没有订单！"));
    }
}
