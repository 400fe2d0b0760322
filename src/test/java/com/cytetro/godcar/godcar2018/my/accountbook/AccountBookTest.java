/*
 * Each test registers one canned /si/yczb answer, starts one account-book activity for the
 * signed-in user 7, and checks the screen and the recorded query. Detail screens get a
 * SpendingOfHistory from car() in the serializable "carInfo" extra. Lists are measured and laid
 * out through layout() before rows are read with getChildAt, so that rows exist as children. The
 * period-picker test clicks its way through the dialog's view tree and needs no data.
 */
package com.cytetro.godcar.godcar2018.my.accountbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.my.accountbook.AccountDetail.AccountDetailActivity;
import com.cytetro.godcar.godcar2018.my.accountbook.accountdetaillist.AccountDetailListActivity;
import com.cytetro.godcar.godcar2018.my.accountbook.order.AccountOrderDetailActivity;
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

import java.util.Calendar;

/** The account book: cars of a month, a car's spending by kind, its bills, and one bill. */
@RunWith(RobolectricTestRunner.class)
public class AccountBookTest {
    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public SignedInUser user = new SignedInUser();


    /**
     * Only plate and type are set. The plate must be non-empty, because the list test shows an
     * empty plate gets a toast instead of a detail screen.
     */
    private static SpendingOfHistory car() {
        SpendingOfHistory car = new SpendingOfHistory();
        car.setPlateNo("AB12345");
        car.setType("Model A");
        return car;
    }

    private static void layout(RecyclerView list) {
        // Zero specs measure unspecified, then a fixed 480x1600 box lets the list create and bind
        // its rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
    }

    @Test
    public void listsEachCarsSpendingAndTheirTotal() {
        backend.on("/si/yczb/getCarList", "{\"code\":0,\"data\":[{\"id\":1,\"plateNo\":\"AB12345\",\"cost\":100.5},"
                + "{\"id\":2,\"plateNo\":\"\",\"cost\":20}]}");
        AccountBookActivity activity = Robolectric.buildActivity(AccountBookActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // 100.5 + 20 = 120.5, shown with a space and two decimals as "￥ 120.50".
        assertEquals("￥ 120.50", ((TextView) activity.findViewById(R.id.money)).getText().toString());
        assertTrue(backend.request("/si/yczb/getCarList").contains("userId=7"));
        layout(list);
        // The second car has an empty plate, so its click only shows the toast below.
        list.getChildAt(1).findViewById(R.id.itemLayout).performClick();
        assertEquals("暂无支出详情，更新车牌号后再试吧~~", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).findViewById(R.id.itemLayout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountDetailActivity.class.getName(), next.getComponent().getClassName());
        // The clicked row's car object travels as the serializable "carInfo" extra.
        assertEquals("AB12345", ((SpendingOfHistory) next.getSerializableExtra("carInfo")).getPlateNo());
    }

    @Test
    public void thePeriodPickerStartsAtTheCurrentYear() {
        // An empty list, since only the picker is under test.
        backend.on("/si/yczb/getCarList", "{\"code\":0,\"data\":[]}");
        AccountBookActivity activity = Robolectric.buildActivity(AccountBookActivity.class).setup().get();
        activity.findViewById(R.id.time).performClick();
        // The picker is the first child of the dialog's content. The test clicks the child at
        // index 2 of the picker's first child, which the assertion expects to give January of the
        // current year.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        // The expected text is built from the current calendar year, so it matches whenever the
        // test runs.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "年 01月", ((TextView) activity.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void aCarsSpendingAddsUpByKind() {
        backend.on("/si/yczb/getCarCost", "{\"code\":0,\"data\":[{\"title\":\"保养\",\"price\":300,\"percent\":75},"
                + "{\"title\":\"洗车\",\"price\":100,\"percent\":25}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDetailActivity.class).putExtra("carInfo", car());
        AccountDetailActivity activity = Robolectric.buildActivity(AccountDetailActivity.class, intent).setup().get();
        TextView total = activity.findViewById(R.id.money_count);
        // 300 + 100 = 400, shown as "￥400.00" with no space, unlike the book total. The percent
        // fields are not summed.
        TestBackend.idleUntil(() -> total.getText().toString().equals("￥400.00"));
        // The plate of car() is sent as plateNo.
        assertTrue(backend.request("/si/yczb/getCarCost").contains("plateNo=AB12345"));
    }

    @Test
    public void aServerErrorOfTheSpendingIsShown() {
        // A non-zero code makes the server's message the toast text.
        backend.on("/si/yczb/getCarCost", "{\"code\":3,\"message\":\"没有数据\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDetailActivity.class).putExtra("carInfo", car());
        Robolectric.buildActivity(AccountDetailActivity.class, intent).setup();
        TestBackend.idleUntil(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void listsTheBillsOfAPeriod() {
        backend.on("/si/yczb/getCostList", "{\"code\":0,\"data\":[{\"id\":5,\"cn_name\":\"一号店\",\"amount\":80,\"pay_time\":0},"
                + "{\"id\":6,\"cn_name\":\"二号店\",\"amount\":40,\"pay_time\":0}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDetailListActivity.class)
                .putExtra("carInfo", car()).putExtra("time", "201903");
        AccountDetailListActivity activity = Robolectric.buildActivity(AccountDetailListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(backend.request("/si/yczb/getCostList").contains("chooseTime=201903"));
        layout(list);
        assertEquals("一号店", ((TextView) list.getChildAt(0).findViewById(R.id.carShop)).getText().toString());
    }

    @Test
    public void aBillShowsItsServicesAndGoods() {
        backend.on("/si/yczb/getCostDetail", "{\"code\":0,\"data\":{\"orderCode\":\"K1\",\"payTime\":0,\"orderPrice\":150.0,"
                + "\"serviceList\":[{\"name\":\"工时\",\"payPrice\":50},{\"name\":\"洗车\",\"payPrice\":30}],"
                + "\"goodsList\":[{\"name\":\"机油\",\"payPrice\":70}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountOrderDetailActivity.class)
                .putExtra("id", 5).putExtra("carInfo", car()).putExtra("shopName", "一号店");
        AccountOrderDetailActivity activity = Robolectric.buildActivity(AccountOrderDetailActivity.class, intent).setup().get();
        TextView order = activity.findViewById(R.id.orderNum);
        // The order code is awaited first, since the other fields come from the same answer.
        TestBackend.idleUntil(() -> order.getText().toString().equals("订单号：K1"));
        // Only the services add up: 50 + 30 = 80, shown as "￥80.0". The goods item 70 and
        // orderPrice 150 are not in it.
        assertEquals("￥80.0", ((TextView) activity.findViewById(R.id.workAllMoney)).getText().toString());
        // The work list holds one row per serviceList entry, so 2.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.workeList)).getAdapter().getItemCount());
        // The int "id" extra 5 is sent as id=5.
        assertTrue(backend.request("/si/yczb/getCostDetail").contains("id=5"));
    }
}
