/*
 * Checks ActionwebviewActivity, a WebView page opened with a url extra, together with the
 * JavaScript bridge it registers under jsObj. open builds the activity with just that url. page
 * pulls the bridge from the WebView shadow, so a test can call its methods the way page script
 * would. Each bridge call is followed by idling the main looper before the started activity or
 * dialog is read. The guest test shows that the coupon link is gated on sign-in.
 */
package com.cytetro.godcar.autoInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.godcar2018.my.myCoupon.MyCouponActivity;
import com.cytetro.godcar.newui.WEBActivity;

import com.cytetro.testing.SignInPrompt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The activity page that 车主福利's activity list opens with the activity's "url". */
@RunWith(RobolectricTestRunner.class)
public class ActionwebviewActivityTest {

    /**
     * The url already has a query string, so the activity's own parameters are appended with "&".
     */
    private static ActionwebviewActivity open() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:1/act?id=1");
        return Robolectric.buildActivity(ActionwebviewActivity.class, intent).setup().get();
    }

    private static ActionwebviewActivity.DemoJavaScriptInterface page(ActionwebviewActivity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        // Gets the object the activity added under the name jsObj and casts it to the activity's
        // DemoJavaScriptInterface.
        return (ActionwebviewActivity.DemoJavaScriptInterface) shadowOf(webView).getJavascriptInterface("jsObj");
    }

    @Test
    public void loadsThePageForTheUserAndItsLinksOpenTheProductTheCouponsAndTheShareSheet() {
        // Signs the app in; the loaded URL then carries userId=7.
        SignedIn.app();
        ActionwebviewActivity activity = open();
        WebView webView = activity.findViewById(R.id.webView);
        // The activity appends type=0 and the user id to the given url before loading it.
        assertEquals("http://127.0.0.1:1/act?id=1&type=0&userId=7", shadowOf(webView).getLastLoadedUrl());
        assertEquals("分享", ((TextView) activity.findViewById(R.id.tvRight)).getText().toString());
        // The page's title reported to the chrome client becomes the screen title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "周年庆");
        assertEquals("周年庆", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

        // A product link with its id opens WEBActivity with the same url.
        page(activity).clickOnAndroid("http://127.0.0.1:1/p5", "5");
        ShadowLooper.idleMainLooper();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(WEBActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/p5", product.getStringExtra("url"));

        page(activity).clickOnAndroidStamps();
        ShadowLooper.idleMainLooper();
        Intent coupons = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCouponActivity.class.getName(), coupons.getComponent().getClassName());
        // The coupon screen is told by "Weal" and "where" that it was reached from an activity
        // page.
        assertEquals("1", coupons.getStringExtra("Weal"));
        assertEquals("活动", coupons.getStringExtra("where"));

        page(activity).clickOnAndroidShare();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Tapping one share target dismisses the share sheet.
        sheet.findViewById(R.id.Wechat_item_onclick).performClick();
        assertFalse(sheet.isShowing());

        activity.findViewById(R.id.relativeBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGuestWhoAsksForTheCouponsIsAskedToSignInFirst() {
        // No sign-in here, so userId is appended with an empty value.
        ActionwebviewActivity activity = open();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:1/act?id=1&type=0&userId=", shadowOf(webView).getLastLoadedUrl());
        page(activity).clickOnAndroidStamps();
        // Instead of opening the coupons, the bridge call shows a sign-in prompt, and confirming
        // that prompt starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), SignInPrompt.confirm(activity).getComponent().getClassName());
    }
}
