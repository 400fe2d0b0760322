/*
 * Robolectric tests for the welfare order screens: the tab host, the list of all welfare orders
 * with its share dialog, and the detail of one order. Each test first gives TestBackend a fixed
 * answer for an order endpoint and then builds the activity through its whole lifecycle. It waits
 * with TestBackend.idleUntil until that answer has reached the views, then checks the visible
 * rows, the request that was sent, or the intent a tap starts. The backend rule and the signed-in
 * user rule are set up before every test and are shared by all of them.
 */
package com.cytetro.godcar.godcar2018.my.myOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.CarWelfareOrderActivity;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.OrderDetails.WelfareOrderInfoActivity;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.allOreder.MyAllWelfOrderActivity;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.welfareInGroup.WelfareInGroupFragment;
import com.cytetro.godcar.godcar2018.my.SignedInUser;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders, the welfare orders by state, all welfare orders with their share, and one order. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {
    /**
     * Path of the welfare list endpoint. It serves both the tab host's first fragment and the
     * all-orders screen, so one canned answer covers both.
     */
    private static final String LIST = "/si/order/getWelfareList";
    /**
     * Two orders. The first is a group order with countNum 2, which the rows show as still needing
     * two people; its groupCreateTime is the current time when the class loads. The second is a
     * paid order with orderState 2. The list tests wait for exactly these two rows.
     */
    private static final String ORDERS = "{\"code\":0,\"data\":["
            + "{\"id\":11,\"activityId\":3,\"title\":\"拼团洗车\",\"orderType\":3,\"groupType\":0,\"countNum\":2,"
            + "\"groupCreateTime\":" + System.currentTimeMillis() + ",\"shareUrl\":\"http://example.invalid/s\"},"
            + "{\"id\":12,\"activityId\":4,\"title\":\"保养套餐\",\"orderType\":2,\"orderState\":2,\"shopName\":\"一号店\",\"sdate\":0}]}";
    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public SignedInUser user = new SignedInUser();


    /**
     * A RecyclerView has no child views until it is measured and laid out, so getChildAt would
     * return null without this call. A height of 1600 is enough to hold every row these tests
     * read.
     */
    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
    }

    @Test
    public void welfareOrdersListTheGroupsInTheFirstTab() {
        backend.on(LIST, ORDERS);
        CarWelfareOrderActivity activity = Robolectric.buildActivity(CarWelfareOrderActivity.class).setup().get();
        // Fragment index 0 is the first tab, and this test expects it to hold the group orders.
        Fragment first = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(first instanceof WelfareInGroupFragment);
        RecyclerView list = first.getView().findViewById(R.id.swipe_target);
        // The adapter can still be null before the answer arrives, so the null check comes before
        // the count check.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        activity.findViewById(R.id.relactiveRegistered).performClick();
        // The click posts its work to the main looper. Idling the looper lets the next activity
        // start before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyAllWelfOrderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allOrdersOpenAnOrderAndShareItThroughTheStandIn() {
        backend.on(LIST, ORDERS);
        MyAllWelfOrderActivity activity = Robolectric.buildActivity(MyAllWelfOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        // Waits for the two entries of ORDERS. The request check below only makes sense after the
        // list has loaded.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(backend.request(LIST).contains("userId=7"));
        // Lays out the rows so that child 0, the group order with id 11, can be read.
        layout(list);
        assertEquals("拼团洗车", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // The count in this text comes from countNum 2 in the first entry.
        assertEquals("还差2人拼成", ((TextView) list.getChildAt(0).findViewById(R.id.userNum)).getText().toString());
        list.getChildAt(0).findViewById(R.id.itemLayout).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The row click passes the order's id, 11 for the first entry, as the orderId extra.
        assertEquals(11, open.getIntExtra("orderId", 0));
        list.getChildAt(0).findViewById(R.id.share).performClick();
        // The share button opens a dialog, which ShadowDialog records as the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.text_wx).performClick();
        // After the share option is tapped, the test waits until the latest toast matches the
        // share_failed string resource.
        TestBackend.idleUntil(() -> activity.getString(R.string.share_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPaidOrderShowsItsValidityFromStartToEnd() {
        // A paid order that carries both sdate and edate. The row formats the two
        // epoch-millisecond values as days and joins them into one validity text.
        backend.on(LIST, "{\"code\":0,\"data\":[{\"id\":12,\"activityId\":4,\"title\":\"保养套餐\",\"orderType\":2,"
                + "\"orderState\":2,\"sdate\":1546344000000,\"edate\":1577793600000}]}");
        MyAllWelfOrderActivity activity = Robolectric.buildActivity(MyAllWelfOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        // Expects the start day and the end day, in that order, after the validity label.
        assertEquals("有效期：2019-01-01 至 2019-12-31",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_use_time)).getText().toString());
    }

    @Test
    public void allOrdersShowTheServersError() {
        // A nonzero code with a message. The screen must show that message as it is, not a text of
        // its own.
        backend.on(LIST, "{\"code\":5,\"message\":\"订单服务维护中\"}");
        Robolectric.buildActivity(MyAllWelfOrderActivity.class).setup();
        TestBackend.idleUntil(() -> "订单服务维护中".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anOrderShowsItsDetails() {
        backend.on("/si/order/getWelfareDetail", "{\"code\":0,\"data\":{\"title\":\"保养套餐\",\"customerName\":\"Ann\","
                + "\"customerPhone\":\"13800138000\",\"orderType\":2,\"dsOrderCode\":\"DS1\",\"price\":99.0,\"orderState\":2,\"payType\":2}}");
        // The detail screen reads orderId and activityId from the intent. The orderId, 12, must
        // come back as the id parameter checked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelfareOrderInfoActivity.class)
                .putExtra("orderId", 12).putExtra("activityId", 4);
        WelfareOrderInfoActivity activity = Robolectric.buildActivity(WelfareOrderInfoActivity.class, intent).setup().get();
        TextView code = activity.findViewById(R.id.tv_orderNO);
        // The order code field is filled only from the answer, so its text signals that the detail
        // has been applied.
        TestBackend.idleUntil(() -> "DS1".equals(code.getText().toString()));
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.et_name)).getText().toString());
        // The price 99.0 is shown with a currency sign in front and is not rounded.
        assertEquals("￥99.0", ((TextView) activity.findViewById(R.id.tv_order_price)).getText().toString());
        assertTrue(backend.request("/si/order/getWelfareDetail").contains("id=12"));
    }
}
