/*
 * Drives the app's web screens through Robolectric and checks what each one loads, shows and
 * starts. Each test builds its activity from an Intent carrying the extras the screen reads and
 * runs it through setup(). It then reads the WebView shadow's last loaded URL, a title, a toast or
 * the next started activity. Network replies come from the TestBackend rule: a test primes it with
 * on(path, body) before building the screen, then reads request(path) to see what was sent. Tests
 * that need a user call SignedIn.app() first, and the others run as a guest.
 */
package com.cytetro.godcar.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cytetro.bean.bean.Product;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.godcar2018.my.myCoupon.MyCouponActivity;
import com.cytetro.testing.SignInPrompt;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The plain web screen that about 40 places open with a "url", the explanation pages, the coupon-gift page
 * (OneYearWEBActivity) and the product page with its collect button (CarTestCollectWebActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    /**
     * Serves the replies set with on() and records each request. JUnit makes a new test instance
     * for every test, so each test starts with a fresh backend.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void theWebScreenLoadsTheUrlItWasGivenAndBackCloses() {
        // The address is only compared and never fetched, because the WebView shadow records the
        // URL handed to loadUrl.
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:1/page.html");
        WEBActivity activity = Robolectric.buildActivity(WEBActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:1/page.html", shadowOf(webView).getLastLoadedUrl());
        // The back area finishes the screen at once, so isFinishing() is true without running the
        // looper.
        activity.findViewById(R.id.relativeBack).performClick();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void theProblemPageShowsTheTitleItsNumberNames() {
        String[] expected = {"违章查询说明", "违章代缴服务协议", "钱包使用规则", "投保礼包说明", "投保协议"};
        // expected[problem - 1] holds the title for each number. For example, problem 3 must show
        // the third entry.
        for (int problem = 1; problem <= 5; problem++) {
            // The extra is put as a string, so the loop turns each number into "1" to "5".
            Intent intent = new Intent().putExtra("problem", "" + problem);
            ActivityController<ProblemActivity> controller = Robolectric.buildActivity(ProblemActivity.class, intent).setup();
            assertEquals(expected[problem - 1],
                    ((TextView) controller.get().findViewById(R.id.tvTitle)).getText().toString());
        }
    }

    /**
     * Returns the object the gift screen registered on its WebView under "jsObj". The tests call
     * its methods directly to act as the page's script would.
     */
    private static OneYearWEBActivity.DemoJavaScriptInterface page(OneYearWEBActivity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        return (OneYearWEBActivity.DemoJavaScriptInterface) shadowOf(webView).getJavascriptInterface("jsObj");
    }

    @Test
    public void theCouponGiftPageSendsTheUserAndItsCouponLinkOpensTheCoupons() {
        SignedIn.app();
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:1/gift?id=3");
        OneYearWEBActivity activity = Robolectric.buildActivity(OneYearWEBActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // Before loading, the screen appends type=0 and the user id to the given URL. For the user
        // that SignedIn.app() signs in, that id comes out as 7.
        assertEquals("http://127.0.0.1:1/gift?id=3&type=0&userId=7", shadowOf(webView).getLastLoadedUrl());
        page(activity).clickOnAndroidStamps();
        // Runs whatever the call posted to the main looper, so the coupon screen's start is
        // recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCouponActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("Weal"));
    }

    @Test
    public void theCouponGiftPageAsksAGuestToSignInFirst() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:1/gift?id=3");
        OneYearWEBActivity activity = Robolectric.buildActivity(OneYearWEBActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // For a guest the same URL is built, with nothing after userId=.
        assertEquals("http://127.0.0.1:1/gift?id=3&type=0&userId=", shadowOf(webView).getLastLoadedUrl());
        page(activity).clickOnAndroidShare();
        // SignInPrompt.confirm accepts the prompt and hands back the Intent it started, which must
        // point at the login screen.
        assertEquals(LoginActivity.class.getName(), SignInPrompt.confirm(activity).getComponent().getClassName());
    }

    /**
     * Opens the product page for product id 62 with the given collected flag. With 0 the collect
     * button adds the product, and with 1 it removes it, as the two tests below show.
     */
    private static CarTestCollectWebActivity product(int collected) {
        Product part = new Product();
        part.setUri("http://127.0.0.1:1/p62");
        part.setFullname("静音轮胎");
        part.setCollected(collected);
        part.setPartProductId(62L);
        Intent intent = new Intent().putExtra("part", part);
        return Robolectric.buildActivity(CarTestCollectWebActivity.class, intent).setup().get();
    }

    @Test
    public void theProductPageShowsTheProductAndCollectsIt() {
        SignedIn.app();
        // The screen reports a reply with code 0 as a successful add.
        backend.on("/si/collections/add", "{\"code\":0}");
        CarTestCollectWebActivity activity = product(0);
        assertEquals("静音轮胎", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("http://127.0.0.1:1/p62", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        activity.findViewById(R.id.imgCollection).performClick();
        // The collect request completes later, so the test idles until a toast appears instead of
        // reading it at once.
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("添加收藏成功", ShadowToast.getTextOfLatestToast());
        String sent = backend.request("/si/collections/add");
        // The request must carry the product id as typeId, the signed-in token t1 and the type
        // proshop. The whole request is the failure message.
        assertTrue(sent, sent.contains("typeId=62") && sent.contains("token=t1") && sent.contains("collectionType=proshop"));
    }

    @Test
    public void aRefusedRemovalOfACollectedProductIsTold() {
        SignedIn.app();
        // Only the remove path is primed. Its non-zero code is reported as a failed removal.
        backend.on("/si/collections/detailRemove", "{\"code\":1}");
        CarTestCollectWebActivity activity = product(1);
        activity.findViewById(R.id.imgCollection).performClick();
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("取消收藏失败", ShadowToast.getTextOfLatestToast());
        // The removal is keyed by the same typeId=62 as the add.
        assertTrue(backend.request("/si/collections/detailRemove").contains("typeId=62"));
    }
}
