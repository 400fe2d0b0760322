/*
 * Tests RulesOrderActivity, which lists the user's violation orders and opens each one by its
 * order_state. An order in state 1 opens the payment screen and one in state 3 opens the detail
 * screen. A server error hides the list and shows no_show.
 */
package com.cytetro.godcar.godcar2018.violation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesOrderActivityTest {
    private static final String LIST = "/si/cxy/orderList";
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signInWithACar() {
        SignedIn.app().carInfos.add(ViolationActivityTest.car("粤B12345", "LSVAB4182E2123456", "123456"));
    }

    /**
     * Builds one order row. Only id and order_state vary, and order_no is DS00 followed by the id,
     * so 31 gives DS0031.
     */
    private static String order(String id, String state) {
        return "{\"id\":\"" + id + "\",\"illeage_num\":\"2\",\"create_time\":\"2018-05-01\",\"vehicle_num\":\"粤B12345\","
                + "\"order_no\":\"DS00" + id + "\",\"order_total_money\":\"440\",\"order_state\":\"" + state + "\"}";
    }

    /**
     * Builds the row's view from the adapter and passes the position as both position and id, as a
     * real tap would.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void theOrdersAreListedAndEachOpensByItsState() {
        backend.on(LIST, "{\"code\":0,\"data\":[" + order("31", "1") + "," + order("32", "3") + "]}");
        RulesOrderActivity activity = Robolectric.buildActivity(RulesOrderActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(backend.request(LIST).contains("userId=7"));
        click(list, 0);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrderPaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The order in state 1 goes to the payment screen, with its id passed as illegalIds rather
        // than as orderId.
        assertEquals("31", pay.getStringExtra("illegalIds"));
        click(list, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The order in state 3 goes to the detail screen with its id as orderId.
        assertEquals("32", detail.getStringExtra("orderId"));
    }

    @Test
    public void aServerErrorShowsTheEmptyView() {
        backend.on(LIST, "{\"code\":2,\"message\":\"没有订单\"}");
        RulesOrderActivity activity = Robolectric.buildActivity(RulesOrderActivity.class).setup().get();
        View list = activity.findViewById(R.id.list);
        // Hiding the list is the last step of error handling, so waiting for GONE ensures the
        // empty view has been set.
        TestBackend.idleUntil(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_show).getVisibility());
    }
}
