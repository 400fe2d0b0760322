/*
 * Tests OrderPaymentActivity, which turns the violation ids in its illegalIds extra into a new
 * order through one create request and shows that order. A car is signed in first because the
 * request carries the car's id and plate. On success the list and totals fill and tv_showOrder is
 * shown; on a refusal the server's message is toasted and tv_noOrder is shown instead.
 */
package com.cytetro.godcar.godcar2018.violation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderPaymentActivityTest {
    /**
     * The only server call here; the order is created the moment the screen opens.
     */
    private static final String CREATE = "/si/cxyIllegal/createIllegalOrders";
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signInWithACar() {
        SignedIn.app().carInfos.add(ViolationActivityTest.car("粤B12345", "LSVAB4182E2123456", "123456"));
    }

    private OrderPaymentActivity open() {
        // Ids are passed comma-joined as one string and are sent unchanged as illegalIds=41,42.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPaymentActivity.class).putExtra("illegalIds", "41,42");
        return Robolectric.buildActivity(OrderPaymentActivity.class, intent).setup().get();
    }

    private static String item(String behavior) {
        return "{\"address\":\"深南大道\",\"behavior\":\"" + behavior + "\",\"score\":\"3\",\"money\":\"200\","
                + "\"totalService\":\"20\",\"time\":\"2018-05-01\",\"city_name\":\"深圳\",\"dashen_state\":\"1\"}";
    }

    @Test
    public void theChosenViolationsBecomeAnOrderToPay() {
        backend.on(CREATE, "{\"code\":0,\"change\":\"5\",\"data\":{\"vehicle_num\":\"粤B12345\",\"type\":\"朗逸\",\"order_no\":\"DS001\","
                + "\"illeage_num\":\"2\",\"illeage_total_money\":\"400\",\"service_total_money\":\"40\",\"order_total_money\":\"440\","
                + "\"orderId\":\"51\",\"servicePhone\":\"4000-000000或0755-1234567\"},"
                + "\"illeageLesst\":[" + item("闯红灯") + "," + item("超速") + "]}");
        OrderPaymentActivity activity = open();
        ListView list = activity.findViewById(R.id.listview);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        String sent = backend.request(CREATE);
        // userCarsId=5 and the plate come from the signed-in car built by
        // ViolationActivityTest.car, whose id is 5.
        assertTrue(sent, sent.contains("illegalIds=41,42") && sent.contains("userCarsId=5") && sent.contains("vehicleNum=粤B12345"));
        assertEquals("粤B·12345", ViolationActivityTest.text(activity, R.id.car_chepai));
        assertEquals("￥400", ViolationActivityTest.text(activity, R.id.tv_fine_pay));
        assertEquals("￥440", ViolationActivityTest.text(activity, R.id.payMoney));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_showOrder).getVisibility());
    }

    @Test
    public void aRefusedOrderShowsTheServersMessage() {
        backend.on(CREATE, "{\"code\":3,\"message\":\"违章已在处理中\"}");
        OrderPaymentActivity activity = open();
        TestBackend.idleUntil(() -> "违章已在处理中".equals(ShadowToast.getTextOfLatestToast()));
        // The two views are exclusive, so a refusal both shows the empty view and hides the order
        // view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_noOrder).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_showOrder).getVisibility());
    }
}
