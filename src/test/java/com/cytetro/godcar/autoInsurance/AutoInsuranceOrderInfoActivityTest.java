/*
 * Tests the order details screen, built from the intent the chooser gives: a data bundle holding
 * the car as a SavaInsurance and the insuranceType, plus the chosen quote as Jdatajson. The screen
 * shows the quote and the car and loads the holder's details from getUserInfo. Its submit button
 * saves the order through addInsuranceOrderInfo, asks applyReqRes for the audit and, on success,
 * starts the payment screen. Failures end in a toast with the progress dialog hidden, and a
 * missing quote blocks submitting.
 */
package com.cytetro.godcar.autoInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.bean.CoverageAllList;
import com.cytetro.bean.SavaInsurance;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.my.SignedInUser;
import com.cytetro.testing.TestBackend;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The new order's details (订单详情), opened by the insurer chooser with the car and the chosen quote. */
@RunWith(RobolectricTestRunner.class)
public class AutoInsuranceOrderInfoActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();
    /**
     * SignedInUser is applied alongside the backend rule so that the screen has a signed-in user
     * when it saves the order.
     */
    @Rule
    public SignedInUser user = new SignedInUser();

    /**
     * The chosen quote: thpBizID T77 becomes the shown order number, the two coverages become two
     * list rows, and dsIllegalVoucher 20 is passed on as the coupon.
     */
    private static final String QUOTE = "{\"insurerName\":\"平安\",\"insurerCode\":\"PAIC\",\"insurerTotal\":\"3200\","
            + "\"ciTotal\":\"950\",\"biPremium\":\"2250\",\"ciPremium\":\"0\",\"thpBizID\":\"T77\",\"bizID\":\"b5\",\"channelCode\":\"c1\","
            + "\"biBeginDate\":\"2027-01-01\",\"ciBeginDate\":\"2027-01-02\",\"dsCashPackage\":\"50\",\"dsIllegalVoucher\":\"20\","
            + "\"coverageList\":[{\"coverageName\":\"车损险\",\"insuredAmount\":\"150000\",\"riskId\":\"1\",\"riskParen\":\"0\"},"
            + "{\"coverageName\":\"三者险\",\"insuredAmount\":\"500000\",\"riskId\":\"3\",\"riskParen\":\"0\"}]}";
    /**
     * The car as the chooser hands it over. Its city is shown and also sent as insurerCity, and
     * carNoess is the plate shown in etPlateNO.
     */
    private static final String CAR = "{\"city\":\"深圳\",\"carType\":\"大众朗逸\",\"carNoess\":\"粤B12345\",\"carNature\":\"0\","
            + "\"carCode\":\"LSV123\",\"carEngine\":\"E99\",\"carRegister\":\"2020-05-01\",\"carTime\":\"\"}";

    /** The intent the chooser gives when a quote is chosen (or, with no quote, null in its place). */
    private static Intent chosen(String quote) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Insurance", new Gson().fromJson(CAR, SavaInsurance.class));
        bundle.putString("insuranceType", "提交审核");
        Intent intent = new Intent().putExtra("data", bundle);
        // Passing null leaves the Jdatajson extra out entirely, which is the missing-quote case.
        return quote == null ? intent : intent.putExtra("Jdatajson", new Gson().fromJson(quote, CoverageAllList.class));
    }

    @Test
    public void theQuoteIsShownSavedAuditedAndPaid() {
        String audited = "{\"code\":0,\"data\":{\"orderId\":\"o5\",\"bizID\":\"b5\",\"synchFlag\":\"0\",\"payLink\":\"http://pay.example/p5\"}}";
        // Each path is registered with both a single and a double slash, so the answer is found
        // whichever spelling the screen requests.
        backend.on("/si/insurance/getUserInfo", "{\"code\":0,\"data\":{\"ownerName\":\"张三\",\"insuredName\":\"李四\",\"addresseeAreas\":\"广东 深圳\"}}")
                .on("/si/insurance/addInsuranceOrderInfo", "{\"code\":0}").on("/si//insurance/addInsuranceOrderInfo", "{\"code\":0}")
                .on("/si/insurance/applyReqRes", audited).on("/si//insurance/applyReqRes", audited);
        AutoInsuranceOrderInfoActivity activity = Robolectric.buildActivity(AutoInsuranceOrderInfoActivity.class, chosen(QUOTE)).setup().get();
        TextView owner = activity.findViewById(R.id.et_name);
        // The owner name comes from the asynchronous getUserInfo answer, so the other fields are
        // read only after it appears.
        TestBackend.idleUntil(() -> "张三".equals(owner.getText().toString()));
        assertEquals("平安", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("订单编号： T77", ((TextView) activity.findViewById(R.id.order_num)).getText().toString());
        assertEquals("深圳", ((TextView) activity.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("粤B12345", ((TextView) activity.findViewById(R.id.etPlateNO)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.re_dss).getVisibility());
        // The addressee areas from getUserInfo fill get_city.
        assertEquals("广东 深圳", ((TextView) activity.findViewById(R.id.get_city)).getText().toString());
        assertEquals(2, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());

        activity.findViewById(R.id.sumbic).performClick();
        // By the time the screen finishes, the save request with saveType 1 and the start of the
        // payment screen are both recorded.
        TestBackend.idleUntil(() -> activity.isFinishing());
        assertTrue(backend.requests.stream().anyMatch(r -> r.contains("addInsuranceOrderInfo") && r.contains("\"saveType\":\"1\"")
                && r.contains("\"userId\":\"7\"") && r.contains("\"insurerCity\":\"深圳\"")));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoInsurancePayActivity.class.getName(), pay.getComponent().getClassName());
        // The audit answer's payLink and orderId become the url and ordarId extras. The coupon is
        // 20, the quote's dsIllegalVoucher, not its dsCashPackage of 50.
        assertEquals("http://pay.example/p5", pay.getStringExtra("url"));
        assertEquals("o5", pay.getStringExtra("ordarId"));
        assertEquals("20", pay.getStringExtra("coupon"));
    }

    @Test
    public void aRefusedSaveShowsTheReasonAndTakesTheProgressAway() {
        // A code 1 save answer shows its message as the toast, and the progress dialog must end up
        // dismissed.
        String refused = "{\"code\":1,\"message\":\"报价已过期\"}";
        backend.on("/si/insurance/addInsuranceOrderInfo", refused).on("/si//insurance/addInsuranceOrderInfo", refused);
        AutoInsuranceOrderInfoActivity activity = Robolectric.buildActivity(AutoInsuranceOrderInfoActivity.class, chosen(QUOTE)).setup().get();
        activity.findViewById(R.id.sumbic).performClick();
        TestBackend.idleUntil(() -> "报价已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anUnansweredSaveSaysItFailed() {
        // No answers are registered at all, so the save fails and the generic failure toast
        // appears with the dialog dismissed.
        AutoInsuranceOrderInfoActivity activity = Robolectric.buildActivity(AutoInsuranceOrderInfoActivity.class, chosen(QUOTE)).setup().get();
        activity.findViewById(R.id.sumbic).performClick();
        TestBackend.idleUntil(() -> "提交失败，请检查您的订单和网络，稍后重试~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutAQuoteItAsksToChooseAgain() {
        // Without Jdatajson the screen shows a notice at once, and submitting only toasts without
        // sending the save.
        AutoInsuranceOrderInfoActivity activity = Robolectric.buildActivity(AutoInsuranceOrderInfoActivity.class, chosen(null)).setup().get();
        assertEquals("温馨提示：未获取到精准报价，请稍后重试，或重新选择保险公司！",
                ((TextView) activity.findViewById(R.id.tv_toast)).getText().toString());
        activity.findViewById(R.id.sumbic).performClick();
        assertEquals("提交失败，请重新选择保险公司！", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.request("/si/insurance/addInsuranceOrderInfo") == null);
    }
}
