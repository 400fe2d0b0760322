/*
 * Covers the recharge flow, from the amount grid to the order request. recharge() registers a
 * product list with two amounts and two saved card numbers. It then waits until the amount grid
 * has an adapter, the sign that the answer has been applied. The tests choose an amount and a card
 * and check the extras handed to the payment screen. They also open the saved-card popup and check
 * that the button is refused when no amount is chosen. Finally they drive the payment screen
 * itself, which creates the order when it opens, enables paying only after a payment method is
 * picked, and shows the pay request's refusal.
 */
package com.cytetro.godcar.AutoCardnum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Fuel-card recharge: choose an amount and a card, then the payment screen makes the order. */
@RunWith(RobolectricTestRunner.class)
public class CardRechargeTest {
    @Rule
    public TestBackend backend = new TestBackend();

    private AutoHelpActivity recharge() {
        // productList becomes the amount tiles in order: p1 as 100 and p2 as 500. userAccount
        // becomes the card choices in the popup.
        backend.on("/si/dsCard/getProductList", "{\"code\":0,\"data\":{"
                + "\"productList\":[{\"product_id\":\"p1\",\"product_value\":\"100\"},{\"product_id\":\"p2\",\"product_value\":\"500\"}],"
                + "\"userAccount\":[{\"user_account\":\"9000111122223333\"},{\"user_account\":\"1000111122223333444\"}]}}");
        AutoHelpActivity activity = Robolectric.buildActivity(AutoHelpActivity.class).setup().get();
        GridView amounts = activity.findViewById(R.id.listmoney);
        TestBackend.idleUntil(() -> amounts.getAdapter() != null);
        return activity;
    }

    @Test
    public void aChosenAmountAndCardGoToPayment() {
        AutoHelpActivity activity = recharge();
        GridView amounts = activity.findViewById(R.id.listmoney);
        assertEquals(2, amounts.getAdapter().getCount());
        // A FrameLayout parent is enough to inflate the second tile, product p2. It shows its
        // value with "元" appended.
        View second = amounts.getAdapter().getView(1, null, new FrameLayout(activity));
        assertEquals("500元", ((TextView) second.findViewById(R.id.tv_money)).getText().toString());

        ((EditText) activity.findViewById(R.id.edit_cardnum)).setText("9000111122223333");
        // The amount is chosen by clicking the tile's own text view, not through the grid's item
        // click, and after the card has been typed.
        second.findViewById(R.id.tv_money).performClick();
        // Drains work posted by the tap so that the choice is in place before the recharge button
        // is pressed.
        shadowOf(activity.getMainLooper()).idle();
        activity.findViewById(R.id.let_go).performClick();

        // The payment intent carries the chosen product's value and id, plus the card number from
        // the field.
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoCardPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("500", pay.getStringExtra("money"));
        assertEquals("p2", pay.getStringExtra("productId"));
        assertEquals("9000111122223333", pay.getStringExtra("cardnum"));
    }

    @Test
    public void theArrowListsTheCardsUsedBeforeAndATappedOneIsFilledIn() {
        AutoHelpActivity activity = recharge();
        // The arrow opens a popup window that lists the userAccount numbers from the product
        // answer.
        activity.findViewById(R.id.img_on_off).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView cards = popup.getContentView().findViewById(R.id.mGridView);
        View first = cards.getAdapter().getView(0, null, cards);
        assertEquals("9000111122223333", ((TextView) first.findViewById(R.id.text_type_default)).getText().toString());
        // An item click at position 0 copies the first account into the card field.
        cards.performItemClick(first, 0, 0);
        assertEquals("9000111122223333", ((EditText) activity.findViewById(R.id.edit_cardnum)).getText().toString());
    }

    @Test
    public void noAmountChosenAsksForOne() {
        AutoHelpActivity activity = recharge();
        // No tile was tapped, so the button shows a toast and starts nothing.
        activity.findViewById(R.id.let_go).performClick();
        assertEquals("请选择一个金额再进行充值！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void thePaymentScreenMakesTheOrderAndShowsTheServersRefusal() {
        // on returns the backend, so answers can be chained. Here the order is created and the
        // aliPay request is refused with code 1.
        backend.on("/si/dsCard/createDsOrder", "{\"code\":0,\"data\":{\"orderId\":\"o9\",\"orderPrice\":\"500\"}}")
                .on("/si/dsyc-app/aliPay", "{\"code\":1,\"message\":\"订单已失效\"}");
        Intent intent = new Intent().putExtra("money", "500").putExtra("cardnum", "9000111122223333").putExtra("productId", "p2");
        AutoCardPayActivity activity = Robolectric.buildActivity(AutoCardPayActivity.class, intent).setup().get();
        assertEquals("500元", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());
        // The order is created as soon as the screen opens. The closed dialog shows that the
        // answer has been handled.
        TestBackend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(backend.request("/si/dsCard/createDsOrder").contains("productId=p2"));
        // Paying stays disabled until a payment method is picked.
        assertEquals(false, activity.findViewById(R.id.let_go).isEnabled());

        activity.findViewById(R.id.zhifubao_image).performClick();
        assertEquals(true, activity.findViewById(R.id.let_go).isEnabled());
        activity.findViewById(R.id.let_go).performClick();
        // The refusal appears as the server's message with "提示：" in front of it.
        TestBackend.idleUntil(() -> "提示：订单已失效".equals(ShadowToast.getTextOfLatestToast()));
        // The pay request uses the orderId from the createDsOrder answer, "o9", not anything from
        // the intent.
        assertTrue(backend.request("/si/dsyc-app/aliPay").contains("orderId=o9"));
    }
}
