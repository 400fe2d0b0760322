/*
 * Tests HistoryActivity against TestBackend, which answers each request path with a set body and
 * records what was sent. open() sets the user id and passes a BooksInfo, a date and the "day"
 * span; listFor registers the answer, opens the screen and waits until its list has an adapter. In
 * each answer, an [id, total-in-cents] pair is followed by that entry's array of [name, cents]
 * detail rows.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.BooksInfo;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The day's account entries of one category, opened from the bill chart with the category tapped. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    /**
     * A fresh backend per test, so answers and recorded requests never carry over.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    private HistoryActivity open() {
        // The id 42 must reappear as user_id in the request.
        AppRequestInfo.userInfo.setId(42);
        BooksInfo info = new BooksInfo();
        info.setCategory(1);
        info.setAmount(3620);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)
                .putExtra("BooksInfo", info).putExtra("BooksTime", "2026-12-01").putExtra("Total", "day");
        return Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
    }

    /** Opens the screen with the given answer to the entries request and waits for its list. */
    private ListView listFor(String answer) {
        backend.on("/si/user/findAllAccountTotalDetail", answer);
        ListView list = open().findViewById(R.id.mListView);
        // The answer arrives off the main thread; this idles until the adapter is set, which fails
        // the wait rather than the assert if loading stalls.
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void listsTheEntriesAndTheirTotal() {
        // Amounts come in cents as text: an entry's total, then its detail rows.
        ListView list = listFor("{\"code\":0,\"data\":["
                + "[7,\"35000\"],[[\"机油\",\"20000\"],[\"工时\",\"15000\"]],"
                + "[8,\"1200\"],[[\"洗车\",\"1200\"]]]}");
        // Footer rows are excluded, leaving one row per entry pair: two here.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        // Position 2 is past the two entries, so this reads the footer's total view.
        TextView total = list.getAdapter().getView(2, null, list).findViewById(R.id.tv_count);
        // 362 equals 35000 + 1200 = 36200 cents in whole units.
        assertEquals("362", total.getText().toString());
        String sent = backend.request("/si/user/findAllAccountTotalDetail");
        // The BooksInfo holds category 1 but the request must carry category=2, so the sent value
        // is not the extra passed through unchanged; the request text doubles as the failure
        // message.
        assertTrue(sent, sent.contains("user_id=42") && sent.contains("category=2") && sent.contains("state=0"));
    }

    @Test
    public void anEntryWithoutDetailRowsIsListed() {
        // One entry whose detail array is empty.
        ListView list = listFor("{\"code\":0,\"data\":[[7,\"35000\"],[]]}");
        View row = list.getAdapter().getView(0, null, list);
        // 35000 cents is shown as 350.
        assertEquals("350", ((TextView) row.findViewById(R.id.text_price)).getText().toString());
        // With no detail rows, there is nothing to expand and the arrow is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.text_image).getVisibility());
    }

    @Test
    public void aRecycledRowShowsItsExpandArrow() {
        ListView list = listFor("{\"code\":0,\"data\":["
                + "[7,\"35000\"],[],[8,\"1200\"],[[\"洗车\",\"1200\"]]]}");
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.text_image).getVisibility());
        // Reusing the first row's view for position 1 checks that binding sets the arrow back to
        // visible instead of keeping GONE from the earlier binding.
        row = list.getAdapter().getView(1, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_image).getVisibility());
    }

    @Test
    public void tappingASecondRowsArrowExpandsIt() {
        ListView list = listFor("{\"code\":0,\"data\":["
                + "[7,\"35000\"],[[\"机油\",\"20000\"]],[8,\"1200\"],[[\"洗车\",\"1200\"]]]}");
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        // The first row is expanded before the second; the second must still open its own nested
        // list.
        first.findViewById(R.id.text_image).performClick();
        second.findViewById(R.id.text_image).performClick();
        assertEquals(View.VISIBLE, second.findViewById(R.id.mListView).getVisibility());
    }

    @Test
    public void aServerErrorListsNothing() {
        // A non-zero code means the server refused, and no list may be built.
        backend.on("/si/user/findAllAccountTotalDetail", "{\"code\":500}");
        HistoryActivity activity = open();
        // Waits until the request has gone out, then drains the main looper so the reply is
        // handled before checking that no adapter was set.
        TestBackend.idleUntil(() -> backend.request("/si/user/findAllAccountTotalDetail") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ((ListView) activity.findViewById(R.id.mListView)).getAdapter());
    }
}
