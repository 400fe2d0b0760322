/*
 * Drives the pay web page screen, which loads the pay link from its intent and reacts when the web
 * view reports a finished page. A finished page at the paid address shows the gift popup, built
 * from the packget and coupon extras, and reports payType 1 to finishPayInsure. A finished page
 * ending in back/null closes the screen, broadcasts a home action and reports payType 0. Whether
 * the phone binding screen opens first depends on the user type set before opening.
 */
package com.cytetro.godcar.autoInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.my.SignedInUser;
import com.cytetro.godcar.godcar2018.my.myPurse.MyPurseActivity;
import com.cytetro.godcar.godcar2018.my.mysetting.setPhoneBacUps.BandUserPhoneActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The insurer's pay page (车险支付) in a web view, opened by the order details with the pay link. No page
 * loads under test, so nothing is paid unless the test reports the insurer's pages itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoInsurancePayActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public SignedInUser user = new SignedInUser();

    /**
     * The address whose finished load counts as a successful payment.
     */
    private static final String PAID = "http://203.0.113.10:8081/dsycManage/insurancePayController.do?insurancePay&";

    private static AutoInsurancePayActivity open() {
        // The packget and coupon extras feed the gift text, and ordarId is the id sent to
        // finishPayInsure.
        Intent intent = new Intent().putExtra("url", "http://pay.example/p2").putExtra("ordarId", "o2")
                .putExtra("packget", "50").putExtra("coupon", "20").putExtra("otherPackage", "").putExtra("otherRules", "");
        return Robolectric.buildActivity(AutoInsurancePayActivity.class, intent).setup().get();
    }

    @Test
    public void aPaidPageReportsThePaymentAndTheGiftDialogOpensThePurse() {
        backend.on("/si/insurance/finishPayInsure", "{\"code\":0}");
        // User type 1 is set before opening; with it, no other screen starts on open, as the null
        // check below shows.
        AppRequestInfo.userInfo.setUserType(1);
        AutoInsurancePayActivity activity = open();
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("http://pay.example/p2", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // No page loads under Robolectric, so the test calls the web view client itself, as if the
        // paid page had finished loading.
        shadowOf(web).getWebViewClient().onPageFinished(web, PAID);
        PopupWindow gifts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(gifts instanceof AutoPayDialog && gifts.isShowing());
        // The title is built from the extras: packget 50 gives the cash part and coupon 20 the
        // voucher part.
        assertEquals("恭喜获得50元现金红包 20元违章代缴券",
                ((TextView) gifts.getContentView().findViewById(R.id.tv_title)).getText().toString());
        // With the extras used here, both waiting periods in the notice read 0 days.
        assertEquals("现金红包的提现和转出零钱在0天后可以进行操作，违章代缴券0天后可以使用。",
                ((TextView) gifts.getContentView().findViewById(R.id.tv_is_out_time)).getText().toString());
        TestBackend.idleUntil(() -> backend.request("/si/insurance/finishPayInsure") != null);
        String report = backend.request("/si/insurance/finishPayInsure");
        assertTrue(report.contains("orderId=o2") && report.contains("payType=1"));

        // The wallet link closes the popup and opens the purse. The main looper is idled so that
        // posted work runs before the popup is checked.
        gifts.getContentView().findViewById(R.id.tv_my_wallet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!gifts.isShowing());
        assertEquals(MyPurseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnboundPhoneIsAskedForAndAnUnpaidReturnCloses() {
        backend.on("/si/insurance/finishPayInsure", "{\"code\":0}");
        AutoInsurancePayActivity activity = open();
        // The user type is not set here, and opening starts the phone binding screen at once.
        assertEquals(BandUserPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        WebView web = activity.findViewById(R.id.webView);
        // A page ending in back/null is treated as an unpaid return: the screen finishes and a
        // broadcast is sent.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://pay.example/back/null");
        assertTrue(activity.isFinishing());
        assertEquals("com.dsyc.insurance.home", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        TestBackend.idleUntil(() -> backend.request("/si/insurance/finishPayInsure") != null);
        // The unpaid return is still reported, with payType 0.
        assertTrue(backend.request("/si/insurance/finishPayInsure").contains("payType=0"));
    }
}
