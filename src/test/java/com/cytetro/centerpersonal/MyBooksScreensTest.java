/*
 * Robolectric tests for the account-book screens: adding and editing an entry, the detail list of
 * one category, and the monthly count. Each test stubs an endpoint on the TestBackend rule, drives
 * the screen through its views or intent extras, waits with idleUntil for the answer to show, and
 * then checks the form text that was sent and what the screen shows.
 */
package com.cytetro.centerpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.bean.BooksInfo;
import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;
import com.cytetro.util.DialogUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyBooksScreensTest {
    @Rule
    public TestBackend backend = new TestBackend();

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void accountingSavesANewEntryOfTheChosenCategory() {
        backend.on("/si/user/addAccountBook", "{\"code\":0}");
        AccountingActivity activity = Robolectric.buildActivity(AccountingActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridList);
        // Clicking grid position 2 chooses the category sent as category=2.
        grid.performItemClick(null, 2, 2);
        ((EditText) activity.findViewById(R.id.etAmount)).setText("120");
        activity.findViewById(R.id.relactiveRegistered).performClick();
        TestBackend.idleUntil(activity::isFinishing);
        // consumeDate is the date that the screen shows in tvDate, so the test does not depend on
        // today's date.
        assertTrue(backend.request("/si/user/addAccountBook").contains("category=2&amount=120&consumeDate=" + text(activity, R.id.tvDate)));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountingTellsOfARefusedSave() {
        backend.on("/si/user/addAccountBook", "{\"code\":1}");
        AccountingActivity activity = Robolectric.buildActivity(AccountingActivity.class).setup().get();
        ((GridView) activity.findViewById(R.id.gridList)).performItemClick(null, 2, 2);
        ((EditText) activity.findViewById(R.id.etAmount)).setText("120");
        activity.findViewById(R.id.relactiveRegistered).performClick();
        TestBackend.idleUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the progress dialog must be closed and the screen kept open for another
        // try.
        assertFalse(DialogUtil.getProgressDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void accountingEditKeepsTheEntrysDate() {
        backend.on("/si/user/updateAccountBook", "{\"code\":0}");
        // Passed as an extra, the entry fills the form, so saving with no typing still sends its
        // id and keeps its date as the consumeDate.
        BooksInfo info = new BooksInfo();
        info.setId(5);
        info.setCategory(1);
        info.setAmount(80);
        info.setCreateTime("2017-07-14");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountingActivity.class).putExtra("BooksInfo", info);
        AccountingActivity activity = Robolectric.buildActivity(AccountingActivity.class, intent).setup().get();
        activity.findViewById(R.id.relactiveRegistered).performClick();
        TestBackend.idleUntil(activity::isFinishing);
        String update = backend.request("/si/user/updateAccountBook");
        // The request text is the assert's message, so a failure prints what was actually sent.
        assertTrue(update, update.contains("id=5&consumeDate=2017-07-14"));
    }

    @Test
    public void accountingChecksTheAmountAndTheCategory() {
        // The checks run in a fixed order (empty amount, amount not above 0, no category chosen),
        // and none of them sends a request.
        AccountingActivity activity = Robolectric.buildActivity(AccountingActivity.class).setup().get();
        activity.findViewById(R.id.relactiveRegistered).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.etAmount)).setText("0");
        activity.findViewById(R.id.relactiveRegistered).performClick();
        assertEquals("请输入大于0的金额", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.etAmount)).setText("50");
        activity.findViewById(R.id.relactiveRegistered).performClick();
        assertEquals("请选择消费类型", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.requests.size());
    }

    @Test
    public void booksDetailedListsTheCategorysEntriesAndTheirSum() {
        // Two entries of 80 and 40 give "120.00", which this screen shows without the "总计" prefix.
        backend.on("/si/user/getAccountBookByCateAndDate", "{\"code\":0,\"data\":["
                + "{\"id\":1,\"user_id\":9,\"category\":1,\"amount\":80,\"create_time\":1500000000000,\"consume_time\":1500000000000},"
                + "{\"id\":2,\"user_id\":9,\"category\":1,\"amount\":40,\"create_time\":1500000000000,\"consume_time\":1500000000000}]}");
        BooksInfo info = new BooksInfo();
        info.setCategory(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyBooksDetailedActivity.class)
                .putExtra("BooksInfo", info).putExtra("startTime", 1000L).putExtra("endTime", 2000L);
        MyBooksDetailedActivity activity = Robolectric.buildActivity(MyBooksDetailedActivity.class, intent).setup().get();
        TestBackend.idleUntil(() -> text(activity, R.id.tvCountAmount).length() > 0);
        assertEquals("120.00", text(activity, R.id.tvCountAmount));
        assertEquals(2, ((ListView) activity.findViewById(R.id.listDetailed)).getAdapter().getCount());
        // The extras 1000 and 2000 are sent as startDate=1 and endDate=2, one thousandth of their
        // values.
        assertTrue(backend.request("/si/user/getAccountBookByCateAndDate").contains("category=1&startDate=1&endDate=2"));
    }

    @Test
    public void booksCountSumsTheMonthsCategories() {
        // Category keys "0" and "4" give two rows, and 200 + 35 gives "总计：235.00".
        backend.on("/si/user/getAccountBookByDate", "{\"code\":0,\"data\":{\"0\":200,\"4\":35}}");
        MyBooksCountActivity activity = Robolectric.buildActivity(MyBooksCountActivity.class).setup().get();
        TestBackend.idleUntil(() -> text(activity, R.id.tvCountAmount).startsWith("总计"));
        assertEquals("总计：235.00", text(activity, R.id.tvCountAmount));
        assertEquals(2, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void booksCountDropsTheLastMonthWhenTheServerRefuses() {
        backend.on("/si/user/getAccountBookByDate", "{\"code\":0,\"data\":{\"0\":200,\"4\":35}}");
        MyBooksCountActivity activity = Robolectric.buildActivity(MyBooksCountActivity.class).setup().get();
        TestBackend.idleUntil(() -> text(activity, R.id.tvCountAmount).equals("总计：235.00"));
        // The stub is swapped after the first month has loaded, so only the request made by the
        // imgLeft click is refused.
        backend.on("/si/user/getAccountBookByDate", "{\"code\":1}");
        activity.findViewById(R.id.imgLeft).performClick();
        TestBackend.idleUntil(() -> text(activity, R.id.tvCountAmount).equals("总计：0.00"));
        // Unlike the day screen, this one keeps its adapter after a refusal and shows zero rows
        // and a total of 0.00.
        assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
    }
}
