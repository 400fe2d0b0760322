/*
 * Tests the code sheet that AutoInsuranceOrderActivity opens on submit for an order in state 1
 * whose bjCodeFlag is 2. openAndSubmit registers the order and the getVerificationCode answer,
 * waits for the 3200元 total, then taps submit so the sheet is up. Each test then types into the
 * sheet's field and confirms. A six-digit code is sent with the order's bizID, and a successful
 * answer closes the sheet and opens AutoInsurancePayActivity with the returned pay link.
 */
package com.cytetro.godcar.autoInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The verification-code sheet (AuthCodeDialog) of a Beijing order that is paid after a code check. */
@RunWith(RobolectricTestRunner.class)
public class AutoInsuranceOrderAuthCodeTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void theCodeMustHaveSixDigitsAndThenFetchesThePayLink() {
        // A code answer of 0 carries the pay link the next screen must get.
        AutoInsuranceOrderActivity activity = openAndSubmit("{\"code\":0,\"data\":{\"payLink\":\"http://pay.example/1\"}}");
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        EditText code = sheet.getContentView().findViewById(R.id.putAccount);

        // An empty code is refused straight away with a toast, before any request.
        sheet.getContentView().findViewById(R.id.tvConfirm).performClick();
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        // Five digits are refused too; only exactly six digits get past the check.
        code.setText("12345");
        sheet.getContentView().findViewById(R.id.tvConfirm).performClick();
        assertEquals("请输入6位验证码！", ShadowToast.getTextOfLatestToast());

        code.setText("123456");
        sheet.getContentView().findViewById(R.id.tvConfirm).performClick();
        // Waits for the pay screen to start, since it follows the code answer.
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertFalse(sheet.isShowing());
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoInsurancePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("http://pay.example/1", pay.getStringExtra("url"));
        // The code request's query carries the typed code and the bizID B9 from the order answer.
        assertTrue(backend.request("/si/insurance/getVerificationCode").contains("verificationCode=123456"));
        assertTrue(backend.request("/si/insurance/getVerificationCode").contains("bizID=B9"));
    }

    @Test
    public void aRefusedPayLinkClosesTheProgress() {
        // A refusing answer (code 1) leads to the generic network toast, not the server's message.
        openAndSubmit("{\"code\":1,\"message\":\"验证码有误\"}");
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) sheet.getContentView().findViewById(R.id.putAccount)).setText("123456");
        sheet.getContentView().findViewById(R.id.tvConfirm).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("网络异常，请稍候再试！"));
        // The latest dialog is the progress shown while the code was checked; a refusal must
        // dismiss it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens a Beijing order awaiting its code (total 3200元) and taps submit; the code check answers {@code codeAnswer}. */
    private AutoInsuranceOrderActivity openAndSubmit(String codeAnswer) {
        // Signs the app in, then registers the order and the given code answer before setup,
        // because the order is fetched as soon as the activity starts.
        SignedIn.app();
        backend.on("/si/insurance/getInsuranceOrderInfo", "{\"code\":0,\"data\":{\"orderState\":\"1\",\"bjCodeFlag\":\"2\",\"bizID\":\"B9\","
                        + "\"insurerName\":\"人保\",\"insurerTotal\":\"3200\",\"ciTotal\":\"1250\",\"biPremium\":\"1950\",\"ciPremium\":\"950\","
                        + "\"carshipTax\":\"300\",\"dsIllegalVoucher\":\"50\",\"dsCashPackage\":\"100\",\"dsOrderCode\":\"D11\","
                        + "\"coverageList\":[{\"coverageName\":\"车损险\",\"insuredAmount\":\"150000\"}]}}")
                .on("/si/insurance/getVerificationCode", codeAnswer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoInsuranceOrderActivity.class).putExtra("data", "11");
        AutoInsuranceOrderActivity activity = Robolectric.buildActivity(AutoInsuranceOrderActivity.class, intent).setup().get();
        TextView total = activity.findViewById(R.id.tvSales);
        // tvSales shows insurerTotal with 元, which marks the order as loaded before submit is
        // tapped.
        TestBackend.idleUntil(() -> "3200元".equals(total.getText().toString()));
        activity.findViewById(R.id.sumbic).performClick();
        return activity;
    }
}
