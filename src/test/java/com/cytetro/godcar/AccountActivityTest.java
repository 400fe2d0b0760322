/*
 * Tests AccountActivity, the form that records one account book expense through
 * /si/user/addAccountBookDetail. open signs in user 42 with a default car and starts the activity
 * with a "date" extra written with Chinese year, month and day markers, which the request must
 * carry as consumeDate in yyyy-MM-dd form. Each test fills in et_account, or a detail row added
 * with text_add_book, picks a category in the grid and presses tvRight. A successful save finishes
 * the activity and shows a toast. A missing amount, an amount with a fractional part and a missing
 * category are each refused with a toast; for the total with cents, no request is sent.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.UserInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account book entry that the books screens open: it saves one expense of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * AppRequestInfo is the running application, so the car is added to its shared carInfos list.
     * The car belongs to user 42 and is marked as the default with setDefFlat.
     */
    private AccountActivity open() {
        AppRequestInfo app = (AppRequestInfo) RuntimeEnvironment.getApplication();
        AppRequestInfo.userInfo = new UserInfo();
        AppRequestInfo.userInfo.setId(42);
        CarInfo car = new CarInfo();
        car.setUserId(42);
        car.setDefFlat(true);
        app.carInfos.add(car);
        // aUserWithNoCarSavesAnExpense starts the activity without a car to show that one is not
        // required.
        Intent intent = new Intent(app, AccountActivity.class).putExtra("date", "2026年12月01日");
        return Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
    }

    @Test
    public void savesAnExpenseOfTheChosenCategory() {
        backend.on("/si/user/addAccountBookDetail", "{\"code\":0}");
        AccountActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_account)).setText("350");
        GridView grid = activity.findViewById(R.id.mNoScrollGridView);
        // Grid positions map to categories counted from 1. Position 2 sends category=3, and
        // position 0 in the last test sends category=1.
        grid.performItemClick(null, 2, 2);
        activity.findViewById(R.id.tvRight).performClick();
        // Finishing is the sign of a successful save; the toast and the request are checked only
        // after it.
        TestBackend.idleUntil(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String sent = backend.request("/si/user/addAccountBookDetail");
        assertTrue(sent, sent.contains("user_id=42") && sent.contains("category=3") && sent.contains("amount=350")
                && sent.contains("consumeDate=2026-12-01"));
    }

    @Test
    public void aDecimalDetailIsRefusedAndTheCorrectedOneIsSavedOnce() {
        backend.on("/si/user/addAccountBookDetail", "{\"code\":0}");
        AccountActivity activity = open();
        // text_add_book adds a detail row with its own title and price fields, et_title and
        // et_price.
        activity.findViewById(R.id.text_add_book).performClick();
        ((EditText) activity.findViewById(R.id.et_title)).setText("洗车");
        ((EditText) activity.findViewById(R.id.et_price)).setText("12.5");
        ((GridView) activity.findViewById(R.id.mNoScrollGridView)).performItemClick(null, 2, 2);
        // A detail price of 12.5 gets the same toast as a missing amount.
        activity.findViewById(R.id.tvRight).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_price)).setText("12");
        activity.findViewById(R.id.tvRight).performClick();
        TestBackend.idleUntil(activity::isFinishing);
        String sent = backend.request("/si/user/addAccountBookDetail");
        // The detail is sent as bracketed lists in priceDetail and categoryName, and the whole
        // price also becomes the amount.
        assertTrue(sent, sent.contains("amount=12") && sent.contains("priceDetail=[12]") && sent.contains("categoryName=[洗车]"));
    }

    @Test
    public void deletingTheOnlyDetailRowRemovesItAndTheTotalCanBeTypedAgain() {
        AccountActivity activity = open();
        activity.findViewById(R.id.text_add_book).performClick();
        LinearLayout rows = activity.findViewById(R.id.mLinearLayout_Emopy);
        assertEquals(1, rows.getChildCount());
        // Removing the only row leaves the container empty, and et_account is enabled again.
        rows.findViewById(R.id.img_delete).performClick();
        assertEquals(0, rows.getChildCount());
        assertTrue(activity.findViewById(R.id.et_account).isEnabled());
    }

    @Test
    public void anAmountAndACategoryAreRequired() {
        AccountActivity activity = open();
        // Amount is checked before category, so the first press with both missing reports the
        // amount.
        activity.findViewById(R.id.tvRight).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_account)).setText("80");
        activity.findViewById(R.id.tvRight).performClick();
        assertEquals("请选择消费类型", ShadowToast.getTextOfLatestToast());
        // Idling the main looper first catches any request that was only posted, before asserting
        // that none was recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.requests.isEmpty());
    }

    @Test
    public void aTotalWithCentsIsRefusedAndTheWholeOneIsSaved() {
        backend.on("/si/user/addAccountBookDetail", "{\"code\":0}");
        AccountActivity activity = open();
        EditText total = activity.findViewById(R.id.et_account);
        // A total with cents gets the same toast as a missing amount.
        total.setText("35.5");
        ((GridView) activity.findViewById(R.id.mNoScrollGridView)).performItemClick(null, 2, 2);
        activity.findViewById(R.id.tvRight).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        total.setText("35");
        activity.findViewById(R.id.tvRight).performClick();
        TestBackend.idleUntil(activity::isFinishing);
        String sent = backend.request("/si/user/addAccountBookDetail");
        // Exactly one recorded request shows that the refused attempt sent nothing, and the amount
        // is the whole number with no decimal point.
        assertTrue(sent, backend.requests.size() == 1 && sent.contains("amount=35") && !sent.contains("amount=35."));
    }

    @Test
    public void aUserWithNoCarSavesAnExpense() {
        backend.on("/si/user/addAccountBookDetail", "{\"code\":0}");
        // No car is added to the application's list here, unlike open.
        AppRequestInfo.userInfo = new UserInfo();
        AppRequestInfo.userInfo.setId(7);
        AppRequestInfo app = (AppRequestInfo) RuntimeEnvironment.getApplication();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class,
                new Intent(app, AccountActivity.class).putExtra("date", "2026年12月01日")).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText("80");
        ((GridView) activity.findViewById(R.id.mNoScrollGridView)).performItemClick(null, 0, 0);
        activity.findViewById(R.id.tvRight).performClick();
        TestBackend.idleUntil(activity::isFinishing);
        String sent = backend.request("/si/user/addAccountBookDetail");
        assertTrue(sent, sent.contains("user_id=7") && sent.contains("amount=80") && sent.contains("category=1"));
    }
}
