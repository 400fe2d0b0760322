/*
 * Exercises MyBooksFragmentActivity, whose layout holds two fragments, the day tab and the
 * statistics tab, both fed by /si/user/getAccountBookByDate. The answer's data maps category keys
 * to amounts, and each tab lists one row per key and shows the sum with two decimals in
 * tvCountAmount. Every test signs in with SignedIn.app and registers the answer before building
 * the activity, because both tabs send a request as the activity is set up. The tests then drive
 * the tab switch, the date pickers and the arrow buttons, and check totals, lists and the intents
 * started.
 */
package com.cytetro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.bean.BooksInfo;
import com.cytetro.centerpersonal.MyBooksDetailedActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The older account book with its two tabs: the day's categories (MyBooksIndexFragment) and the month's statistics (MyBooksCountFragment). */
@RunWith(RobolectricTestRunner.class)
public class MyBooksFragmentActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * An empty string means the tab has not yet shown a result, or has cleared one.
     */
    private static String total(Fragment fragment) {
        return ((TextView) fragment.getView().findViewById(R.id.tvCountAmount)).getText().toString();
    }

    private static ListView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.list);
    }

    @Test
    public void bothTabsSumTheCategoriesAndTheDaysEntryOpens() {
        SignedIn.app();
        // Example: keys 0 and 4 with 200 and 35 give two rows and a total of 235.00 in each tab.
        backend.on("/si/user/getAccountBookByDate", "{\"code\":0,\"data\":{\"0\":200,\"4\":35}}");
        MyBooksFragmentActivity activity = Robolectric.buildActivity(MyBooksFragmentActivity.class).setup().get();
        Fragment index = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentMyBooksIndexFragment);
        Fragment count = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentMyBooksCountFragment);
        // The tabs load independently, so the wait covers both totals, not just one.
        TestBackend.idleUntil(() -> total(index).length() > 0 && total(count).length() > 0);
        assertEquals("总计：235.00", total(index));
        assertEquals("总计：235.00", total(count));
        assertEquals(2, list(index).getAdapter().getCount());
        assertEquals(2, list(count).getAdapter().getCount());
        // The day tab starts visible and the statistics tab hidden.
        assertFalse(index.isHidden());
        assertTrue(count.isHidden());

        // The relativeCount click only queues the fragment transaction that swaps visibility,
        // hence executePendingTransactions before isHidden is read.
        activity.findViewById(R.id.relativeCount).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(index.isHidden());
        assertFalse(count.isHidden());

        // Position 1 is the row for key 4, and the BooksInfo passed to MyBooksDetailedActivity
        // carries category 4, so each row keeps its map key.
        list(index).performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyBooksDetailedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, ((BooksInfo) next.getSerializableExtra("BooksInfo")).getCategory());
    }

    @Test
    public void theDaysArrowsStepFromThePickedDate() {
        SignedIn.app();
        backend.on("/si/user/getAccountBookByDate", "{\"code\":0,\"data\":{}}");
        MyBooksFragmentActivity activity = Robolectric.buildActivity(MyBooksFragmentActivity.class).setup().get();
        Fragment index = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentMyBooksIndexFragment);
        TextView day = index.getView().findViewById(R.id.tvCurrDate);
        // Clicking the date label opens a DatePickerDialog, and the positive button applies the
        // date set with updateDate.
        day.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2018, 0, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the picked date reach the fragment before the arrow is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // imgRight steps forward from the picked day rather than from today, so the label shows
        // the next day in yyyy-MM-dd form.
        index.getView().findViewById(R.id.imgRight).performClick();
        assertEquals("2018-01-03", day.getText().toString());
    }

    @Test
    public void aServerErrorLeavesBothTabsEmpty() {
        SignedIn.app();
        // A non-zero code whose data is an empty string rather than an object.
        backend.on("/si/user/getAccountBookByDate", "{\"code\":5,\"data\":\"\"}");
        MyBooksFragmentActivity activity = Robolectric.buildActivity(MyBooksFragmentActivity.class).setup().get();
        // Two requests to this path, one per tab, show that both tabs have asked.
        TestBackend.idleUntil(() -> backend.requests.stream().filter(r -> r.startsWith("/si/user/getAccountBookByDate?")).count() == 2);
        Fragment index = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentMyBooksIndexFragment);
        Fragment count = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentMyBooksCountFragment);
        assertEquals("", total(index));
        assertEquals("", total(count));
        assertNull(list(index).getAdapter());
    }

    /** The account book opened on this answer: its day tab, then its statistics tab. */
    private Fragment[] tabs(String answer) {
        // These calls must precede building the activity because the tabs send their requests
        // during setup.
        SignedIn.app();
        backend.on("/si/user/getAccountBookByDate", answer);
        android.support.v4.app.FragmentManager fragments =
                Robolectric.buildActivity(MyBooksFragmentActivity.class).setup().get().getSupportFragmentManager();
        // Index 0 is the day tab and index 1 the statistics tab.
        return new Fragment[] {fragments.findFragmentById(R.id.fragmentMyBooksIndexFragment),
                fragments.findFragmentById(R.id.fragmentMyBooksCountFragment)};
    }

    @Test
    public void theStatisticsMonthOpensItsPicker() {
        // The statistics tab's tvDate opens a picker; only its showing is checked.
        tabs("{\"code\":0,\"data\":{}}")[1].getView().findViewById(R.id.tvDate).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRefusedStepEmptiesBothTabs() {
        Fragment[] tabs = tabs("{\"code\":0,\"data\":{\"0\":200,\"4\":35}}");
        // Waiting for both tabs to show the first answer means an empty total afterwards can only
        // come from the refused step.
        TestBackend.idleUntil(() -> total(tabs[0]).length() > 0 && total(tabs[1]).length() > 0);
        backend.on("/si/user/getAccountBookByDate", "{\"code\":5,\"data\":\"\"}");
        // Each tab's imgLeft steps back and sends a new request, which now gets code 5.
        tabs[0].getView().findViewById(R.id.imgLeft).performClick();
        tabs[1].getView().findViewById(R.id.imgLeft).performClick();
        // After the refused step both totals become empty and both adapters are removed, rather
        // than the previous rows being kept.
        TestBackend.idleUntil(() -> total(tabs[0]).isEmpty() && total(tabs[1]).isEmpty());
        assertNull(list(tabs[0]).getAdapter());
        assertNull(list(tabs[1]).getAdapter());
    }
}
