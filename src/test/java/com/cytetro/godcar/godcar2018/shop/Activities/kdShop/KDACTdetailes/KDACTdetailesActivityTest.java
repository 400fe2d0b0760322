/*
 * Follows one shop activity from its details screen through order creation to the pay screen. Each
 * screen is built by hand from the Intent the previous one started, because Robolectric records
 * started activities instead of launching them. The TestBackend rule answers each path with canned
 * JSON and records the request bodies. backend.on must therefore be called before the screen that
 * makes that request is built, and idleUntil runs the looper until the answer has been applied.
 * The other tests cover buying while signed out, calling before the details arrive, and the
 * pay-success title.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTorder.KDACTOrderCreatActivity;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTorder.Pay.KDACTOrderPayActivity;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTorder.Pay.PaySuccedActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A shop activity: its details, buying it (order, then pay, which the pay stand-in leaves unpaid). */
@RunWith(RobolectricTestRunner.class)
public class KDACTdetailesActivityTest {

    /**
     * Activity 5, with sales 20, now_price 30.0 and two concatList groups holding three items
     * between them. The asserts below read these figures: 20 in the remaining count, 30.0 in both
     * price texts, and 2 as the list's item count, which matches the groups and not the items.
     */
    private static final String DETAIL = "{\"code\":0,\"data\":{"
            + "\"actDetail\":{\"id\":5,\"type\":3,\"title\":\"洗车特惠\",\"sales\":20,\"num\":8,\"price\":60.0,\"now_price\":30.0,"
            + "\"sdate\":\"2018-01-01\",\"edate\":\"2018-02-01\",\"buy_content\":\"到店出示订单\"},"
            + "\"merchantDetail\":{\"cn_name\":\"大神汽修\",\"addr\":\"雁塔路1号\",\"mobile\":\"13800000000\"},"
            + "\"concatList\":[{\"title\":\"套餐\",\"list\":[{\"names\":\"精洗\",\"num\":1,\"price\":30.0},{\"names\":\"打蜡\",\"num\":1,\"price\":20.0}]},"
            + "{\"title\":\"赠品\",\"list\":[{\"names\":\"香薰\",\"num\":1,\"price\":0.0}]}]}}";

    @Rule
    public TestBackend backend = new TestBackend();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheActivityAndBuysItThroughOrderAndPay() {
        backend.on("/si/home/home/getQueryActDetail", DETAIL);
        backend.on("/si/home/home/isCollect", "{\"code\":0,\"data\":false}");
        // Order state for the activity with isBuy and orderState both 0. The buy test waits for
        // the bottom bar to show before clicking buy.
        backend.on("/si/activityOrder/getOrderState", "{\"code\":0,\"data\":{\"type\":3,\"isBuy\":0,\"orderState\":0,\"nowPrice\":30.0}}");
        AppRequestInfo app = (AppRequestInfo) RuntimeEnvironment.getApplication();
        // A non-empty token counts as signed in here. The second test sets an empty token and gets
        // the sign-in prompt instead of the order screen.
        app.setToken("t1");
        KDACTdetailesActivity details = Robolectric.buildActivity(KDACTdetailesActivity.class,
                new Intent().putExtra("id", 5)).setup().get();
        // Waits on both the title and the bottom bar, so the detail answer and the order-state
        // answer have each been applied before anything is read.
        TestBackend.idleUntil(() -> "洗车特惠".equals(text(details, R.id.name))
                && details.findViewById(R.id.li_bottom).getVisibility() == View.VISIBLE);
        assertEquals("仅有20份", text(details, R.id.now));
        assertEquals("活动价：￥30.0", text(details, R.id.money));
        assertEquals("大神汽修", text(details, R.id.shop_name));
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.listview)).getAdapter().getItemCount());
        assertEquals("活动价： ￥30.0  立即购买", text(details, R.id.btn_now_buy));

        details.findViewById(R.id.btn_now_buy).performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so it is read once
        // and then used to build the order screen.
        Intent order = shadowOf(details).getNextStartedActivity();
        assertEquals(KDACTOrderCreatActivity.class.getName(), order.getComponent().getClassName());
        // orderType 1 is the value the details screen passes; the order screen shows the matching
        // type name asserted below.
        assertEquals(1, order.getIntExtra("orderType", 0));

        // the order screen, as the details start it, submits the order and moves on to paying
        backend.on("/si/activityOrder/submit", "{\"code\":0,\"data\":77}");
        // Built from the recorded intent, so the order screen gets the same extras the details
        // screen set, including the activity id 5.
        KDACTOrderCreatActivity create = Robolectric.buildActivity(KDACTOrderCreatActivity.class, order).setup().get();
        assertEquals("促销活动", text(create, R.id.et_order_type));
        ((TextView) create.findViewById(R.id.et_name)).setText("张三");
        ((TextView) create.findViewById(R.id.et_phone)).setText("13800000000");
        ((TextView) create.findViewById(R.id.et_time)).setText("2018-01-10");
        create.findViewById(R.id.btn_creat).performClick();
        // peekNextStartedActivity leaves the intent queued, so the wait does not use it up before
        // getNextStartedActivity reads it.
        TestBackend.idleUntil(() -> shadowOf(create).peekNextStartedActivity() != null);
        Intent pay = shadowOf(create).getNextStartedActivity();
        assertEquals(KDACTOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The activity id from the original details Intent, 5, reaches the submit body, which
        // shows the id is carried across both screens.
        assertTrue(backend.request("/si/activityOrder/submit").contains("activityid=5"));

        // paying by Alipay: no Alipay client on this device, so nothing is paid
        KDACTOrderPayActivity payScreen = Robolectric.buildActivity(KDACTOrderPayActivity.class, pay).setup().get();
        assertEquals("￥30.0", text(payScreen, R.id.tv_money));
        // With no Alipay client installed, the pay button only raises a toast. No activity is
        // started and no aliPay request is sent, which is why request returns null for that path.
        payScreen.findViewById(R.id.btn_let_go).performClick();
        assertEquals("您还未安装支付宝客户端,请先安装客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(payScreen).getNextStartedActivity());
        assertEquals(null, backend.request("/si/dsyc-app/aliPay"));
        // ButterKnife takes clicks again once the main looper has run
        TestBackend.idleUntil(() -> true);
    }

    @Test
    public void buyingWithoutSigningInAsksToSignIn() {
        backend.on("/si/home/home/getQueryActDetail", DETAIL);
        backend.on("/si/activityOrder/getOrderState", "{\"code\":0,\"data\":{\"type\":3,\"isBuy\":0,\"orderState\":0,\"nowPrice\":30.0}}");
        ((AppRequestInfo) RuntimeEnvironment.getApplication()).setToken("");
        KDACTdetailesActivity details = Robolectric.buildActivity(KDACTdetailesActivity.class,
                new Intent().putExtra("id", 5)).setup().get();
        TestBackend.idleUntil(() -> details.findViewById(R.id.li_bottom).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.btn_now_buy).performClick();
        // Looks for any CustomPromptDialog that is still showing, rather than the latest dialog,
        // so an earlier dialog cannot hide it.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CustomPromptDialog && d.isShowing()));
        assertEquals(null, shadowOf(details).getNextStartedActivity());
        // ButterKnife takes clicks again once the main looper has run
        TestBackend.idleUntil(() -> true);
    }

    @Test
    public void callingBeforeTheDetailsArriveOpensNothing() {
        // No answer is registered for the detail path here. The test waits only until that request
        // has been sent, so the details never fill in.
        KDACTdetailesActivity details = Robolectric.buildActivity(KDACTdetailesActivity.class,
                new Intent().putExtra("id", 5)).setup().get();
        TestBackend.idleUntil(() -> backend.request("/si/home/home/getQueryActDetail") != null);
        // Counts the dialogs first, so only a dialog opened by the call button would change the
        // number.
        int dialogs = ShadowDialog.getShownDialogs().size();
        details.findViewById(R.id.btn_call).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // ButterKnife takes clicks again once the main looper has run
        TestBackend.idleUntil(() -> true);
    }

    @Test
    public void paySuccessScreenTitlesItself() {
        // Built with no Intent extras; the title is the only thing checked.
        PaySuccedActivity done = Robolectric.buildActivity(PaySuccedActivity.class).setup().get();
        assertEquals("支付成功", text(done, R.id.tvTitle));
    }
}
