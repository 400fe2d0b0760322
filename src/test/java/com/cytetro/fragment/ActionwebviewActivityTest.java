/*
 * Robolectric tests for ActionwebviewActivity, opened with a "url" extra. They check that the
 * loaded address gains type and user parameters. They check that a title reported by the web page
 * fills the title bar. They also call the JavaScript bridge object that the activity registers on
 * its WebView under "jsObj". The bridge's product, coupon and share calls, and the share and back
 * buttons, are checked through the intents, dialogs and finishing state they leave behind. The
 * first test calls SignedIn.app() to sign in; the guest test does not.
 */
package com.cytetro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cytetro.godcar.LoginActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.godcar.newui.WEBActivity;
import com.cytetro.godcar.thirdseven.MyCouponActivity;

import com.cytetro.testing.SignInPrompt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The older activity page that the older 车主福利's activity list (fragment.ActionCenter) opens with a "url". */
@RunWith(RobolectricTestRunner.class)
public class ActionwebviewActivityTest {

    private static ActionwebviewActivity open() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:1/act?id=2");
        return Robolectric.buildActivity(ActionwebviewActivity.class, intent).setup().get();
    }

    private static ActionwebviewActivity.DemoJavaScriptInterface page(ActionwebviewActivity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        // The shadow keeps the object the activity registered under "jsObj"; the cast fails if
        // something of another type is registered under that name.
        return (ActionwebviewActivity.DemoJavaScriptInterface) shadowOf(webView).getJavascriptInterface("jsObj");
    }

    @Test
    public void loadsThePageForTheUserAndItsLinksOpenTheProductTheCouponsAndTheShareSheet() {
        SignedIn.app();
        ActionwebviewActivity activity = open();
        WebView webView = activity.findViewById(R.id.webView);
        // The activity appends "&type=0&userId=" plus the signed-in user's id (7 after
        // SignedIn.app()) to the given url before loading it.
        assertEquals("http://127.0.0.1:1/act?id=2&type=0&userId=7", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_commit).getVisibility());
        // Calling the chrome client directly plays the part of the page reporting its title, which
        // the activity copies into tv_title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "周年庆");
        assertEquals("周年庆", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        page(activity).clickOnAndroid("http://127.0.0.1:1/p5", "5");
        // Idling the main looper runs whatever the bridge call posted there, so the started intent
        // is recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(WEBActivity.class.getName(), product.getComponent().getClassName());
        // The product link's address is passed on unchanged as WEBActivity's "url" extra.
        assertEquals("http://127.0.0.1:1/p5", product.getStringExtra("url"));

        page(activity).clickOnAndroidStamps();
        ShadowLooper.idleMainLooper();
        Intent coupons = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCouponActivity.class.getName(), coupons.getComponent().getClassName());
        // The coupon list is told where it was opened from through the "where" extra.
        assertEquals("活动", coupons.getStringExtra("where"));

        activity.findViewById(R.id.text_commit).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.QQ_item_onclick).performClick();
        // Choosing the QQ item dismisses the share sheet.
        assertFalse(sheet.isShowing());

        activity.findViewById(R.id.text_black).performClick();
        // The back view finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGuestWhoAsksToShareIsAskedToSignInFirst() {
        ActionwebviewActivity activity = open();
        // Without a signed-in user the userId parameter is still appended, with nothing after "=".
        assertEquals("http://127.0.0.1:1/act?id=2&type=0&userId=",
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        page(activity).clickOnAndroidShare();
        // A guest's share request shows a sign-in prompt instead of the share sheet, and
        // confirming it leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), SignInPrompt.confirm(activity).getComponent().getClassName());
    }
}
