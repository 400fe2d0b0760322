package com.cytetro.godcar.autoInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The car-insurance orders (车险订单): insured orders on the first tab, pending ones on the second. */
@RunWith(RobolectricTestRunner.class)
public class AutoInsuranceActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signIn() {
        SignedIn.app();
    }

    @Test
    public void theInsuredTabListsTheUsersOrders() {
        backend.on("/si/insurance/getInsuranceOrder", "{\"code\":0,\"data\":["
                + "{\"id\":\"11\",\"insurerName\":\"人保\",\"insurerTotal\":\"3200\",\"dsOrderCode\":\"D11\",\"orderState\":\"4\",\"dsIllegalVoucher\":\"50\",\"dsCashPackage\":\"100\"},"
                + "{\"id\":\"12\",\"insurerName\":\"平安\",\"insurerTotal\":\"2800\",\"dsOrderCode\":\"D12\",\"orderState\":\"3\",\"dsCashPackage\":\"-1\"}]}");
        AutoInsuranceActivity activity = Robolectric.buildActivity(AutoInsuranceActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.coupon_listview);
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        assertEquals("车险订单", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("平安", ((TextView) second.findViewById(R.id.title)).getText().toString());
        assertEquals("￥2800", ((TextView) second.findViewById(R.id.tvSales)).getText().toString());
        assertEquals("待审核", ((TextView) second.findViewById(R.id.tv_shenhetype)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.tv_happy).getVisibility());
        assertTrue(backend.request("/si/insurance/getInsuranceOrder").contains("orderType=1"));
    }

    @Test
    public void theServersRefusalShowsTheErrorOnThePendingTab() {
        backend.on("/si/insurance/getInsuranceOrder", "{\"code\":1,\"message\":\"失败\"}");
        AutoInsuranceActivity activity = Robolectric.buildActivity(AutoInsuranceActivity.class).setup().get();
        activity.findViewById(R.id.second_layout).performClick();
        TestBackend.idleUntil(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        View pending = activity.getSupportFragmentManager().getFragments().get(1).getView();
        TestBackend.idleUntil(() -> pending.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, pending.findViewById(R.id.re_none).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.coupon_listview).getVisibility());
        assertTrue(backend.requests.stream().anyMatch(r -> r.contains("orderType=0")));
    }
}
