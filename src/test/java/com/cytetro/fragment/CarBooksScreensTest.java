/*
 * Robolectric tests for the car account book. BookActivity's bill page shows one day's spending by
 * group, and its count page shows the current month's spending by category.
 * MyBooksFragmentActivity sends a guest to sign in. A TestBackend rule answers each request path
 * with the JSON registered through on and keeps the request sent, which request returns. Each test
 * registers its responses before book(). book() adds a default car with a chosen date to the
 * signed-in app, then waits until both pages have views. Results arrive off the main thread, so
 * the tests poll with idleUntil before reading any view.
 */
package com.cytetro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.HistoryActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.testing.TestBackend;
import com.cytetro.widget.MyViewPagerNoScroll;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The car account book: BookActivity with its bill and count pages, and MyBooksFragmentActivity. */
@RunWith(RobolectricTestRunner.class)
public class CarBooksScreensTest {
    /**
     * The rule serves the canned JSON that on() registers for a path, and request() returns what
     * was sent to that path.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    /** 2018-01-02 at noon (UTC), so the day is the same in every zone near it. */
    private static final String DAY = "1514894400000";

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first fragment of the type that already has a view, or null; book() polls on
     * this until both pages are inflated.
     */
    private static <T extends Fragment> T page(BookActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static BookActivity book() {
        CarInfo car = new CarInfo();
        // The car is marked default and given a selected date, and the bill page's request later
        // carries that date (date=2018-01-02).
        car.setDefFlat(true);
        car.setSelectStringDate("2018-01-02");
        SignedIn.app().carInfos.add(car);
        BookActivity activity = Robolectric.buildActivity(BookActivity.class).setup().get();
        // Waits until both pager pages are created with views, since they are not ready straight
        // after setup().
        TestBackend.idleUntil(() -> page(activity, BillFragment.class) != null && page(activity, CountFragment.class) != null);
        return activity;
    }

    private static String row(int group, int category) {
        // Builds a bill row: count_amount is the day's total and is repeated in each row,
        // count_group is the row's own amount, and category is a string. With 30 of 125, a row
        // shows "30" and 30 / 125 = 24.0%.
        return "{\"count_amount\":125.0,\"consume_time\":\"" + DAY + "\",\"count_group\":" + group + ".0,\"category\":\"" + category + "\"}";
    }

    private static String total(int amount, int category) {
        // Builds a month row: count_amount is that category's amount, and the month total comes as
        // the second element of the data array. For example, 900 of 1200 gives 75.0%.
        return "{\"count_amount\":" + amount + ".0,\"category\":\"" + category + "\",\"consume_time\":\"" + DAY + "\"}";
    }

    @Test
    public void billAndCountPagesShowTheDaysAndTheMonthsSpending() {
        backend.on("/si/account/sort", "{\"code\":0,\"data\":[[" + row(30, 3) + "," + row(95, 5) + "]]}");
        // The data array holds the list of category rows followed by the month's total, 1200.0.
        backend.on("/si/user/findAllAccountTotal", "{\"code\":0,\"data\":[[" + total(300, 1) + "," + total(900, 3) + "],1200.0]}");
        BookActivity activity = book();

        View bill = page(activity, BillFragment.class).getView();
        ListView days = bill.findViewById(R.id.mListView);
        TestBackend.idleUntil(() -> days.getAdapter() != null);
        String sort = backend.request("/si/account/sort");
        // The bill request carries the signed-in user's id (7) and the default car's selected
        // date.
        assertTrue(sort, sort.contains("userId=7") && sort.contains("date=2018-01-02"));
        assertEquals("2018年01月02日", text(bill, R.id.text_title_book));
        // The day total shows as a whole number, "125".
        assertEquals("125", text(bill, R.id.text_price_book));
        // One list row per group, so two rows here.
        assertEquals(2, days.getAdapter().getCount());
        View first = days.getAdapter().getView(0, null, days);
        assertEquals("30", text(first, R.id.text_price));
        assertEquals("24.0%", text(first, R.id.text_end));
        // Tapping a day row opens HistoryActivity for that day, passing "day" as Total and the
        // date as BooksTime.
        days.performItemClick(null, 1, 1);
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("day", history.getStringExtra("Total"));
        assertEquals("2018-01-02", history.getStringExtra("BooksTime"));

        View count = page(activity, CountFragment.class).getView();
        ListView months = count.findViewById(R.id.mListView);
        TestBackend.idleUntil(() -> months.getAdapter() != null);
        // The month request uses the device's current month, not DAY, so the expected value is
        // computed from the clock the same way.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        String totals = backend.request("/si/user/findAllAccountTotal");
        assertTrue(totals, totals.contains("consume_time=" + month) && totals.contains("user_id=7"));
        // The month total is shown with two decimals, so 1200.0 becomes "1200.00".
        assertEquals("1200.00", text(count, R.id.text_price_book));
        assertEquals(2, months.getAdapter().getCount());
        // Row 1 is category 3 at 900, and 900 / 1200 = 75.0%.
        assertEquals("75.0%", text(months.getAdapter().getView(1, null, months), R.id.text_end));

        backend.on("/si/user/findDateWeb", "{\"code\":0,\"data\":[{\"date\":1},{\"date\":2}]}");
        count.findViewById(R.id.text_title_book).performClick();
        // Tapping the month title requests the months with data and then shows a picker popup; the
        // wait covers that request.
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        GridView picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mGridView);
        // The picker always offers 12 months, even though findDateWeb answered with only two
        // dates.
        assertEquals(12, picker.getAdapter().getCount());
        assertTrue(backend.request("/si/user/findDateWeb").contains("consume_time=" + month));

        activity.findViewById(R.id.text_right_book).performClick();
        // The right-hand tab switches the non-swiping pager to page 1, the count page.
        assertEquals(1, ((MyViewPagerNoScroll) activity.findViewById(R.id.mViewPager)).getCurrentItem());
    }

    @Test
    public void aDaySpentInCentsStillShowsItsRows() {
        // Amounts with cents: day total 125.75 and one group at 30.25.
        backend.on("/si/account/sort", "{\"code\":0,\"data\":[[{\"count_amount\":125.75,\"consume_time\":\"" + DAY
                + "\",\"count_group\":30.25,\"category\":\"3\"}]]}");
        backend.on("/si/user/findAllAccountTotal", "{\"code\":0,\"data\":[[],0.0]}");
        View bill = page(book(), BillFragment.class).getView();
        TestBackend.idleUntil(() -> ((ListView) bill.findViewById(R.id.mListView)).getAdapter() != null);
        // The day total is cut to "125", not rounded to 126.
        assertEquals("125", text(bill, R.id.text_price_book));
        // A fractional group amount still yields its row.
        assertEquals(1, ((ListView) bill.findViewById(R.id.mListView)).getAdapter().getCount());
    }

    @Test
    public void aMonthWithWholeNumberAmountsShowsItsTotalAndShares() {
        backend.on("/si/account/sort", "{\"code\":0,\"data\":[]}");
        // Amounts without ".0" parse too: one category at 300 and a month total of 300.
        backend.on("/si/user/findAllAccountTotal", "{\"code\":0,\"data\":[[{\"count_amount\":300,\"category\":\"1\",\"consume_time\":\"" + DAY + "\"}],300]}");
        View count = page(book(), CountFragment.class).getView();
        ListView months = count.findViewById(R.id.mListView);
        TestBackend.idleUntil(() -> months.getAdapter() != null);
        assertEquals("300.00", text(count, R.id.text_price_book));
        // 300 / 300 gives "100.0%" for the only row.
        assertEquals("100.0%", text(months.getAdapter().getView(0, null, months), R.id.text_end));
    }

    @Test
    public void anEmptyBookShowsTheEmptyStateOnBothPages() {
        backend.on("/si/account/sort", "{\"code\":0,\"data\":[]}");
        backend.on("/si/user/findAllAccountTotal", "{\"code\":0,\"data\":[[],0.0]}");
        BookActivity activity = book();
        View bill = page(activity, BillFragment.class).getView();
        View count = page(activity, CountFragment.class).getView();
        // Both conditions are needed because the two pages load independently; the count page
        // reports "0.00" for an empty month.
        TestBackend.idleUntil(() -> text(count, R.id.text_price_book).equals("0.00")
                && ((ListView) bill.findViewById(R.id.mListView)).getAdapter() != null);
        // With no data, each page hides its summary view and shows mLinearLayout_bill instead.
        assertEquals(View.GONE, bill.findViewById(R.id.total_today).getVisibility());
        assertEquals(View.VISIBLE, bill.findViewById(R.id.mLinearLayout_bill).getVisibility());
        assertEquals(View.GONE, count.findViewById(R.id.count_relativeLayout).getVisibility());
        assertEquals(View.VISIBLE, count.findViewById(R.id.mLinearLayout_bill).getVisibility());
    }

    @Test
    public void myBooksAsksAGuestToSignInFromTheUserIcon() {
        // An empty token turns the signed-in app back into a guest.
        SignedIn.app().setToken("");
        MyBooksFragmentActivity activity = Robolectric.buildActivity(MyBooksFragmentActivity.class).setup().get();
        activity.findViewById(R.id.img_icon).performClick();
        // The user icon shows a dialog, and confirming it starts the 2018 LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.relativeConfirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
