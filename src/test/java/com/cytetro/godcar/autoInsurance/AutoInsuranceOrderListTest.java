/*
 * Drives the car-insurance orders screen. Each of its two tab fragments requests getInsuranceOrder
 * with its own orderType: 1 for the first tab and 0 for the second. The tests cover three cases: a
 * filled first tab whose rows open an order's details, a refusal that shows the error view and
 * hides the list on both tabs, and a refusal followed by orders that appear after the activity
 * pauses and resumes. The error helper reads the tabs from the support fragment manager, so a tab
 * that has not been added yet simply counts as not showing the error.
 */
package com.cytetro.godcar.autoInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.my.SignedInUser;
import com.cytetro.testing.TestBackend;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The car-insurance orders (车险订单): the 已投保 and 待处理 tabs (AutoInsuranceTwo, AutoInsuranceThere). */
@RunWith(RobolectricTestRunner.class)
public class AutoInsuranceOrderListTest {
    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public SignedInUser user = new SignedInUser();

    @Test
    public void theInsuredTabListsTheOrdersAndOneOpensItsDetails() {
        // Two orders for the first tab. The second one has orderState 1, which its row must show
        // as 审核成功.
        backend.on("/si/insurance/getInsuranceOrder", "{\"code\":0,\"data\":["
                + "{\"id\":\"o1\",\"dsOrderCode\":\"DS001\",\"orderState\":\"4\",\"insurerTotal\":\"3200\",\"insurerName\":\"人保\",\"insurerCity\":\"深圳\",\"dsCashPackage\":\"50\",\"dsIllegalVoucher\":\"20\",\"otherPackage\":\"\"},"
                + "{\"id\":\"o2\",\"dsOrderCode\":\"DS002\",\"orderState\":\"1\",\"insurerTotal\":\"2800\",\"insurerName\":\"平安\",\"insurerCity\":\"广州\",\"dsCashPackage\":\"30\",\"dsIllegalVoucher\":\"10\",\"otherPackage\":\"\"}]}");
        AutoInsuranceActivity activity = Robolectric.buildActivity(AutoInsuranceActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.coupon_listview);
        // The adapter counts one row more than the orders returned: the two orders here give 3,
        // and the single order in the resume test gives 2.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertTrue(backend.request("/si/insurance/getInsuranceOrder").contains("orderType=1"));
        assertEquals(View.GONE, activity.findViewById(R.id.re_none).getVisibility());
        // Position 1 is the second order, o2, so row positions line up with the order data.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("平安", ((TextView) second.findViewById(R.id.title)).getText().toString());
        // The total is shown with a ￥ prefix, so an insurerTotal of 2800 becomes ￥2800.
        assertEquals("￥2800", ((TextView) second.findViewById(R.id.tvSales)).getText().toString());
        assertEquals("审核成功", ((TextView) second.findViewById(R.id.tv_shenhetype)).getText().toString());

        // Clicking that row opens the order screen, with the order id o2 as the plain "data"
        // extra.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoInsuranceOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o2", next.getStringExtra("data"));
    }

    @Test
    public void aRefusalShowsTheErrorOnBothTabs() {
        backend.on("/si/insurance/getInsuranceOrder", "{\"code\":1,\"message\":\"查询失败\"}");
        AutoInsuranceActivity activity = Robolectric.buildActivity(AutoInsuranceActivity.class).setup().get();
        // Selecting the second tab makes it request its own orders, so two requests are expected
        // before both error views are checked.
        activity.findViewById(R.id.second_layout).performClick();
        TestBackend.idleUntil(() -> backend.requests.size() == 2 && error(activity, 0) && error(activity, 1));
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertTrue(tabs.get(1) instanceof AutoInsuranceThere);
        assertTrue(backend.requests.stream().anyMatch(r -> r.contains("orderType=0")));
        // On a refusal, the list is hidden and re_none is shown in its place.
        assertEquals(View.GONE, tabs.get(1).getView().findViewById(R.id.coupon_listview).getVisibility());
        assertEquals(View.VISIBLE, tabs.get(1).getView().findViewById(R.id.re_none).getVisibility());
    }

    @Test
    public void ordersAnsweredAfterARefusalShowOnResume() {
        backend.on("/si/insurance/getInsuranceOrder", "{\"code\":1,\"message\":\"查询失败\"}");
        ActivityController<AutoInsuranceActivity> shown = Robolectric.buildActivity(AutoInsuranceActivity.class).setup();
        TestBackend.idleUntil(() -> error(shown.get(), 0));
        // The stub is replaced with a success, so the next request, made on resume, gets orders.
        backend.on("/si/insurance/getInsuranceOrder", "{\"code\":0,\"data\":[{\"id\":\"o1\",\"dsOrderCode\":\"DS001\","
                + "\"orderState\":\"1\",\"insurerName\":\"人保\",\"dsCashPackage\":\"50\",\"otherPackage\":\"\"}]}");
        // Pausing and resuming triggers the reload; the test starts no other request.
        shown.pause().resume();
        ListView list = shown.get().findViewById(R.id.coupon_listview);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        // A successful reload must hide the error view left by the earlier refusal.
        assertEquals(View.GONE, shown.get().findViewById(R.id.tv_error).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
    }

    /**
     * Returns true only when a tab exists at that index and its tv_error view is visible. The size
     * check keeps a tab that has not been added yet from throwing.
     */
    private static boolean error(AutoInsuranceActivity activity, int tab) {
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        return tabs.size() > tab && tabs.get(tab).getView().findViewById(R.id.tv_error).getVisibility() == View.VISIBLE;
    }
}
