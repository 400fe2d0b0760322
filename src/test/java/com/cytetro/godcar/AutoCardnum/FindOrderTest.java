/*
 * Covers the order query form and the order list. The form's button is enabled only for a 16-digit
 * number. It refuses an empty or a short number with different toasts, and for a full number it
 * starts the list screen with that number as the cardnum extra. list() registers a queryOrderList
 * answer and opens the list for a fixed card. It waits until the request has gone out and the
 * empty notice and the list container no longer share a visibility. The list adapter is searched
 * through countRows and rowView, which consider only OrderBean items and skip any other entries
 * the adapter holds.
 */
package com.cytetro.godcar.AutoCardnum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cytetro.godcar.AutoCardnum.FindOrder.FindOrderActivity;
import com.cytetro.godcar.AutoCardnum.FindOrder.FindOrderListActivity;
import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The fuel-card order query: the card number form and the list of that card's orders. */
@RunWith(RobolectricTestRunner.class)
public class FindOrderTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void aFullCardNumberOpensItsOrderList() {
        FindOrderActivity activity = Robolectric.buildActivity(FindOrderActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_cardnum)).setText("9000111122223333");
        // With a valid number, the button hands it on unchanged as the cardnum extra.
        activity.findViewById(R.id.let_go).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindOrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9000111122223333", next.getStringExtra("cardnum"));
    }

    @Test
    public void aSixteenDigitCardTurnsTheQueryOnAndAShorterOneOff() {
        FindOrderActivity activity = Robolectric.buildActivity(FindOrderActivity.class).setup().get();
        EditText card = activity.findViewById(R.id.edit_cardnum);
        // Sixteen digits enable the button; fifteen digits, one fewer, disable it again. The check
        // runs as the text changes.
        card.setText("9000111122223333");
        assertTrue(activity.findViewById(R.id.let_go).isEnabled());
        card.setText("900011112222333");
        assertFalse(activity.findViewById(R.id.let_go).isEnabled());
    }

    @Test
    public void anEmptyOrShortCardNumberIsRefused() {
        FindOrderActivity activity = Robolectric.buildActivity(FindOrderActivity.class).setup().get();
        // The empty field and the 7-digit number each get their own toast, and neither starts the
        // list screen.
        activity.findViewById(R.id.let_go).performClick();
        assertEquals("您还没有输入需要查询的卡号!", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edit_cardnum)).setText("9000111");
        activity.findViewById(R.id.let_go).performClick();
        assertEquals("请输入正确的卡号!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private FindOrderListActivity list(String json) {
        backend.on("/si/dsCard/queryOrderList", json);
        Intent intent = new Intent().putExtra("cardnum", "9000111122223333");
        FindOrderListActivity activity = Robolectric.buildActivity(FindOrderListActivity.class, intent).setup().get();
        // The answer is handled off the main thread. A request being recorded alone is not enough,
        // so the test also waits for the visibilities to differ.
        TestBackend.idleUntil(() -> backend.request("/si/dsCard/queryOrderList") != null
                && activity.findViewById(R.id.tv_test).getVisibility() != activity.findViewById(R.id.re_listview).getVisibility());
        return activity;
    }

    @Test
    public void theOrderListShowsEachOrdersAmountAndState() {
        FindOrderListActivity activity = list("{\"code\":0,\"data\":["
                + "{\"user_account\":\"9000111122223333\",\"order_money\":\"100\",\"create_time\":\"2018-05-01\",\"order_state\":\"4\"},"
                + "{\"user_account\":\"9000111122223333\",\"order_money\":\"50\",\"create_time\":\"2018-05-02\",\"order_state\":\"5\"}]}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.re_listview).getVisibility());
        assertEquals("9000111122223333", ((TextView) activity.findViewById(R.id.tv_cardnum)).getText().toString());
        // The regex keeps only "account=" and its digits from the sent request. This makes the
        // assertion independent of any other parameters and their order.
        assertEquals("account=9000111122223333",
                backend.request("/si/dsCard/queryOrderList").replaceAll(".*(account=[0-9]*).*", "$1"));
        ListAdapter adapter = ((PullToRefreshListView) activity.findViewById(R.id.car_violations)).getRefreshableView().getAdapter();
        // The two data entries give two order rows. order_state "4" reads "充值成功" and "5" reads
        // "充值失败", and the money gets "元".
        assertEquals(2, countRows(adapter));
        View first = rowView(adapter, activity, 0);
        assertEquals("100元", ((TextView) first.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("充值成功", ((TextView) first.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("充值失败", ((TextView) rowView(adapter, activity, 1).findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void aCardWithoutOrdersShowsTheEmptyNotice() {
        // An empty data array shows the notice and hides the list container.
        FindOrderListActivity activity = list("{\"code\":0,\"data\":[]}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_test).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.re_listview).getVisibility());
    }

    /**
     * Counts only OrderBean items, so any other adapter entries don't change the number of orders.
     */
    private static int countRows(ListAdapter adapter) {
        int rows = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof com.cytetro.godcar.AutoCardnum.FindOrder.OrderBean) {
                rows++;
            }
        }
        return rows;
    }

    private static View rowView(ListAdapter adapter, android.app.Activity activity, int row) {
        // seen counts OrderBean items, and the post-increment compares before it counts. For items
        // [X, A, B] and row 1: X is skipped, A compares 0 with 1 and makes seen 1, and B matches,
        // so the view at index 2 is built.
        for (int i = 0, seen = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof com.cytetro.godcar.AutoCardnum.FindOrder.OrderBean && seen++ == row) {
                return adapter.getView(i, null, new android.widget.FrameLayout(activity));
            }
        }
        // Reached when the adapter holds fewer than row+1 orders.
        throw new AssertionError("no row " + row);
    }
}
