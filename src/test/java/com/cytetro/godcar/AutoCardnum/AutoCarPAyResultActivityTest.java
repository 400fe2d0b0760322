/*
 * Checks the top-up result screen when it is reached in two ways. The first test goes through the
 * payment screen: the order is created, a code 0 broadcast on the com.dsyc.weixin action is sent,
 * and the intent that the payment screen starts for a result is replayed into the result screen.
 * That screen's texts come from the intent, and its back button finishes with result code 164. The
 * other tests open the screen as from a message, with an order id and empty card and money, so the
 * state comes from a queryOrderInfo answer. A refused query leaves a failure state and a back
 * button that returns 165.
 */
package com.cytetro.godcar.AutoCardnum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The fuel-card top-up result (支付详情): after a paid order, or from a message with the order id. */
@RunWith(RobolectricTestRunner.class)
public class AutoCarPAyResultActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Reads the text of a view by id. The cast fails if the id is not a TextView.
     */
    private static String text(AutoCarPAyResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets an answer that has been sent reach its handler on the main looper. */
    private static void settle() {
        // A wall-clock deadline is used instead of a condition because, after a refused query,
        // there may be no visible change to wait for. The main looper keeps idling for 500 ms.
        long end = System.currentTimeMillis() + 500;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void aPaidOrderShowsRechargingAndGoesBackToTheCentre() {
        backend.on("/si/dsCard/createDsOrder", "{\"code\":0,\"data\":{\"orderId\":\"o9\",\"orderPrice\":\"500\",\"msg\":\"预计10分钟到账\"}}");
        Intent order = new Intent().putExtra("money", "500").putExtra("cardnum", "9000111122223333").putExtra("productId", "p2");
        AutoCardPayActivity pay = Robolectric.buildActivity(AutoCardPayActivity.class, order).setup().get();
        // The order request shows a dialog. Waiting for the latest dialog to close is how the test
        // knows the createDsOrder answer has been handled.
        TestBackend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A code 0 on this broadcast is what makes the payment screen start the result screen.
        pay.sendBroadcast(new Intent("com.dsyc.weixin").putExtra("code", 0));
        // The start happens after looper work, so the test idles until a started-for-result intent
        // can be peeked.
        TestBackend.idleUntil(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        Intent shown = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(AutoCarPAyResultActivity.class.getName(), shown.getComponent().getClassName());

        // Reusing that exact intent gives the result screen the extras the payment screen chose.
        // The note under tv_toast is the msg from the order answer.
        AutoCarPAyResultActivity activity = Robolectric.buildActivity(AutoCarPAyResultActivity.class, shown).setup().get();
        assertEquals("充值中", text(activity, R.id.tv_state));
        assertEquals("预计10分钟到账", text(activity, R.id.tv_toast));
        assertEquals("9000111122223333", text(activity, R.id.tv_card));
        assertEquals("500元", text(activity, R.id.tv_money));
        assertEquals("返回充值中心", text(activity, R.id.pay_back));
        activity.findViewById(R.id.pay_back).performClick();
        // 164 is the result the back button gives in this paid path. Compare it with 165 after a
        // failed query.
        assertEquals(164, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMessageShowsTheServersOrderState() {
        backend.on("/si/dsCard/queryOrderInfo", "{\"code\":0,\"data\":{\"user_account\":\"9000111122223333\",\"order_money\":\"500\",\"order_state\":\"4\",\"msg\":\"已到账\"}}");
        // Empty cardnum and money together with an orderId: the screen asks the server for the
        // order instead of showing the extras.
        Intent message = new Intent().putExtra("cardnum", "").putExtra("money", "").putExtra("orderId", "o9").putExtra("msg", "充值结果");
        AutoCarPAyResultActivity activity = Robolectric.buildActivity(AutoCarPAyResultActivity.class, message).setup().get();
        // order_state "4" is shown as "充值成功". The order list in FindOrderTest uses the same
        // mapping.
        TestBackend.idleUntil(() -> "充值成功".equals(text(activity, R.id.tv_state)));
        assertTrue(backend.request("/si/dsCard/queryOrderInfo").contains("orderId=o9"));
        assertEquals("已到账", text(activity, R.id.tv_toast));
        assertEquals("500元", text(activity, R.id.tv_money));
        // After a successful query the back button is hidden, unlike in the paid path.
        assertEquals(View.GONE, activity.findViewById(R.id.pay_back).getVisibility());
    }

    @Test
    public void aRefusedQueryLeavesTheFailureAndOffersToPayAgain() {
        // A code 1 answer refuses the query. Its message is not what the screen shows; it shows
        // its own failure text.
        backend.on("/si/dsCard/queryOrderInfo", "{\"code\":1,\"message\":\"订单不存在\"}");
        Intent message = new Intent().putExtra("cardnum", "").putExtra("money", "").putExtra("orderId", "o8").putExtra("msg", "充值结果");
        AutoCarPAyResultActivity activity = Robolectric.buildActivity(AutoCarPAyResultActivity.class, message).setup().get();
        // First wait until the request has been sent, then settle so that the refusal reaches its
        // handler.
        TestBackend.idleUntil(() -> backend.request("/si/dsCard/queryOrderInfo") != null);
        settle();
        assertEquals("充值失败", text(activity, R.id.tv_state));
        assertEquals("加油卡充值失败，请重新充值！！", text(activity, R.id.tv_toast));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pay_back).getVisibility());
        activity.findViewById(R.id.pay_back).performClick();
        // The retry button finishes with 165, which is distinct from the 164 of the paid path.
        assertEquals(165, shadowOf(activity).getResultCode());
    }
}
