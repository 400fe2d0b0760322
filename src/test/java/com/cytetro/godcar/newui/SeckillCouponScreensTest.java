/*
 * Covers the two seckill coupon screens. The native screen loads the active sale into a grid, and
 * for each coupon it asks the server to create a cart. Code 0 opens a pay popup that leads to the
 * transaction record, code 1 shows the message in a notice popup, and code 3 toasts it. The web
 * screen loads the sale page, adding userId when a token is set, and takes its title from the
 * page. It also exposes jsObj, whose calls open the transaction record or a sign-in prompt. text
 * is shared with the other tests in this package.
 */
package com.cytetro.godcar.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The seckill coupon screens: the native one the banners open and the web one the home page opens. */
@RunWith(RobolectricTestRunner.class)
public class SeckillCouponScreensTest {
    /**
     * Fetched as the native screen opens; CART below is posted when a coupon's button is clicked.
     */
    private static final String ACTIVE = "/si/spikeActive/getSpikeActive";
    private static final String CART = "/si/spikeActive/createSpikeShoppingCart";
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Builds one sale item where only goodsId and the prices vary. activeId "5" is fixed so the
     * cart request can be checked for activeId=5.
     */
    private static String coupon(String goodsId, String price, String activePrice) {
        return "{\"goodsId\":\"" + goodsId + "\",\"activeId\":\"5\",\"goods_price\":\"" + price
                + "\",\"goods_active_price\":\"" + activePrice + "\",\"goods_count\":\"3\"}";
    }

    /**
     * Signs in, serves a two-coupon sale, opens the screen, waits for the grid and checks the
     * header before returning the activity for the test's clicks.
     */
    private SeckillCouponActivity openSale() {
        SignedIn.app();
        // With this sale the countdown line reads as started, and spike_count 2 is the number
        // shown in couponNum.
        backend.on(ACTIVE, "{\"code\":0,\"data\":{\"start_date\":\"2018-05-01 10:00\",\"count_down\":\"00:00:00\","
                + "\"spike_count\":\"2\",\"pay_count\":\"1\",\"not_pay_count\":\"1\",\"active_list\":["
                + coupon("11", "100", "9.9") + "," + coupon("12", "50", "4.9") + "]}}");
        SeckillCouponActivity activity = Robolectric.buildActivity(SeckillCouponActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridViewList);
        TestBackend.idleUntil(() -> grid.getAdapter() != null);
        assertTrue(backend.request(ACTIVE).contains("userId=7"));
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("活动已开始", text(activity, R.id.dao_time));
        assertEquals("恭喜您已秒杀到2张违章代缴券", text(activity, R.id.couponNum));
        assertEquals("去支付", text(activity, R.id.btn_pay));
        return activity;
    }

    /**
     * Builds a fresh grid cell, so its button acts on the adapter's item at that position.
     */
    private static View row(SeckillCouponActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridViewList);
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void aSeckilledCouponIsOfferedForPaymentAndLeadsToTheTransactionRecord() {
        backend.on(CART, "{\"code\":0,\"data\":{\"order_id\":\"81\",\"goods_price\":\"100\",\"goods_active_price\":\"9.9\","
                + "\"minute_time\":\"00:15:00\"}}");
        SeckillCouponActivity activity = openSale();
        View first = row(activity, 0);
        // The cell shows the full goods_price with ￥ and 元, not the active price.
        assertEquals("￥100元", ((TextView) first.findViewById(R.id.icon_money)).getText().toString());
        first.findViewById(R.id.sumbit).performClick();
        // The popup appears only after the cart reply, so the test waits for it instead of
        // draining the looper once.
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        String sent = backend.request(CART);
        assertTrue(sent, sent.contains("goodsId=11") && sent.contains("activeId=5") && sent.contains("userId=7"));
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The pay popup shows the active price, 9.9, with 元.
        assertEquals("9.9元", ((TextView) window.getContentView().findViewById(R.id.pay_momey)).getText().toString());
        window.getContentView().findViewById(R.id.tv_sumbit).performClick();
        assertEquals(SeckillPayactivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The header's btn_pay opens the record directly, and its intent must resolve to an
        // activity declared in the manifest.
        activity.findViewById(R.id.btn_pay).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeckillPayactivity.class.getName(), pay.getComponent().getClassName());
        assertNotNull(pay.resolveActivityInfo(activity.getPackageManager(), 0));
    }

    @Test
    public void anEndedSaleShowsItsNoticeAndARefusalIsToasted() {
        // Code 1 is answered with a notice popup carrying the server's message, not with a toast.
        backend.on(CART, "{\"code\":1,\"message\":\"秒杀已结束\"}");
        SeckillCouponActivity activity = openSale();
        row(activity, 1).findViewById(R.id.sumbit).performClick();
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("秒杀已结束", ((TextView) notice.getContentView().findViewById(R.id.tv_toast)).getText().toString());
        // Tapping the popup's outer layout closes it.
        notice.getContentView().findViewById(R.id.pop_layout).performClick();
        assertTrue(!notice.isShowing());

        // Code 3 is toasted instead. The second coupon, goodsId 12, is the one that was requested.
        backend.on(CART, "{\"code\":3,\"message\":\"您已秒杀过该券\"}");
        row(activity, 1).findViewById(R.id.sumbit).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("您已秒杀过该券"));
        assertTrue(backend.request(CART).contains("goodsId=12"));
    }

    @Test
    public void theWebSaleLoadsTheUsersPageAndItsPayLinkOpensTheTransactionRecord() {
        SignedIn.app();
        SeckillCouponWEBActivity activity = Robolectric.buildActivity(SeckillCouponWEBActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        // With the user signed in, the page address ends with userId=7.
        assertEquals("http://www.carshop.example/manage/rest/chat/spikeList?type=app&userId=7", shadowOf(web).getLastLoadedUrl());
        // The title is reported through the WebChromeClient, and the screen copies it into its
        // title bar.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "限时秒杀");
        assertEquals("限时秒杀", text(activity, R.id.tvTitle));

        ((SeckillCouponWEBActivity.DemoJavaScriptInterface) shadowOf(web).getJavascriptInterface("jsObj")).clickOnAndroid();
        // The JavaScript call starts the record through the main looper, so the looper is idled
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SeckillPayactivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutTheWebSaleAsksToSignInFirst() {
        // The token is cleared, and the page address below loses its userId parameter.
        SignedIn.app().setToken("");
        SeckillCouponWEBActivity activity = Robolectric.buildActivity(SeckillCouponWEBActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("http://www.carshop.example/manage/rest/chat/spikeList?type=app", shadowOf(web).getLastLoadedUrl());
        ((SeckillCouponWEBActivity.DemoJavaScriptInterface) shadowOf(web).getJavascriptInterface("jsObj")).clickOnAndroidLogIn();
        shadowOf(Looper.getMainLooper()).idle();
        CustomPromptDialog dialog = (CustomPromptDialog) ShadowDialog.getLatestDialog();
        // Confirming the prompt starts the login screen, with the oneyear extra checked below.
        dialog.findViewById(R.id.relativeConfirm).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("秒杀", login.getStringExtra("oneyear"));
    }

    /**
     * Package-private so the coupon record and pay tests reuse it for their title checks.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
