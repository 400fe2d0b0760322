/*
 * Tests InformationSheach and SheachInfomationActivity against TestBackend. openSearch() registers
 * two hot words and two history words, then opens the search screen. news() builds one news item.
 * A hot-word tap starts the results screen with the word as sheachKey; the results screen, built
 * from that intent, loads infolist into its result list and relatedInfo into the guess list, which
 * sits inside the result list. Other tests cover a failed load, a blank word, a word with no news,
 * a new search from the results screen and news with an empty category.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.godcar.godcar2018.message.FeedActivity2;
import com.cytetro.testing.TestBackend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The information search (InformationSheach: hot words and the user's history) and its results
 * (SheachInfomationActivity: the news found for a word, with a "guess" list under them).
 */
@RunWith(RobolectricTestRunner.class)
public class InformationSearchTest {
    /**
     * A fresh backend per test; each screen here loads on start, so answers must be registered
     * before building it.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    private InformationSheach openSearch() {
        backend.on("/si/get/searchData", "{\"code\":0,\"searchKeywordh\":[{\"content\":\"机油\"},{\"content\":\"轮胎\"}],"
                + "\"searchHistory\":[{\"content\":\"雨刮\"},{\"content\":\"刹车\"}]}");
        return Robolectric.buildActivity(InformationSheach.class).setup().get();
    }

    /**
     * The id and category go out as strings; read counts and dates are fixed, and picture URLs are
     * empty.
     */
    private static String news(int id, String title, String category) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"infoCategoryId\":\"" + category + "\",\"readCount\":5,"
                + "\"createTime\":\"2018-03-01\",\"indexPictureUrl\":\"\",\"topPicUrl\":\"\"}";
    }

    @Test
    public void aHotWordFindsItsNews() {
        InformationSheach search = openSearch();
        GridView hot = search.findViewById(R.id.mGridViewHot);
        GridView history = search.findViewById(R.id.mGridViewHistry);
        // Hot words arrive asynchronously; the wait ends when the grid gets its adapter.
        TestBackend.idleUntil(() -> hot.getAdapter() != null);
        assertEquals(2, hot.getAdapter().getCount());
        // History has two words, so its grid is shown.
        assertEquals(View.VISIBLE, history.getVisibility());
        // Position 1 is the second history word, so the server's order is kept.
        assertEquals("刹车", ((TextView) history.getAdapter().getView(1, null, history).findViewById(R.id.text_word)).getText().toString());

        // Two found news items and two related ones; the related ones fill the guess list.
        backend.on("/si/get/getSearchInfo", "{\"code\":0,\"infolist\":[" + news(11, "机油怎么选", "3") + ","
                + news(12, "换机油的周期", "2") + "],\"relatedInfo\":[" + news(13, "冬季保养", "2") + "," + news(14, "轮胎气压", "2") + "]}");
        // Position 0 of the hot grid is the first hot word, 机油.
        hot.performItemClick(null, 0, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("机油", next.getStringExtra("sheachKey"));
        SheachInfomationActivity results = Robolectric.buildActivity(SheachInfomationActivity.class, next).setup().get();
        // The pull-to-refresh wrapper holds the real ListView that carries the adapter.
        ListView list = ((PullToRefreshListView) results.findViewById(R.id.listViewResult)).getRefreshableView();
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        assertEquals("机油", ((TextView) results.findViewById(R.id.etKeyword)).getText().toString());
        // The wrapped count excludes the header: two news items.
        assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        // Position 1 in the wrapped adapter is the second news item.
        assertEquals("换机油的周期", ((TextView) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(1, null, list).findViewById(R.id.text_title)).getText().toString());
        // The guess list is looked up inside the result list, so it lives in one of the list's
        // header views.
        ListView guess = list.findViewById(R.id.listViewGuess);
        assertEquals(2, guess.getAdapter().getCount());
        assertTrue(backend.request("/si/get/getSearchInfo").contains("keyword=机油"));

        // A review ("3") opens as one; the code counts the row after the list's header.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(results).getNextStartedActivity();
        assertEquals(FeedActivity2.class.getName(), open.getComponent().getClassName());
        // The opened review is news 11, the first found item.
        assertEquals("11", open.getStringExtra("id"));
    }

    @Test
    public void aFailedLoadClosesTheProgressAndSaysSo() {
        // No answer for searchData is registered, so the initial load fails.
        Robolectric.buildActivity(InformationSheach.class).setup();
        TestBackend.idleUntil(() -> "加载失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must be dismissed on failure, not left spinning.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEmptyWordIsRefusedAndAWordWithNoNewsShowsTheEmptyPage() {
        InformationSheach search = openSearch();
        // With the keyword field empty, the click is refused with a toast and no results screen is
        // started.
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());

        // The answer is registered before the click so the results screen finds it on start.
        backend.on("/si/get/getSearchInfo", "{\"code\":0,\"infolist\":[],\"relatedInfo\":[]}");
        ((TextView) search.findViewById(R.id.etKeyword)).setText("不存在");
        search.findViewById(R.id.btnSearch).performClick();
        SheachInfomationActivity results = Robolectric.buildActivity(SheachInfomationActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // With no news, the empty-page view re_tv shows and the result block re_result hides.
        TestBackend.idleUntil(() -> results.findViewById(R.id.re_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.findViewById(R.id.re_result).getVisibility());
    }

    @Test
    public void aWordWithNewsAfterOneWithNoneShowsItsResults() {
        backend.on("/si/get/getSearchInfo", "{\"code\":0,\"infolist\":[],\"relatedInfo\":[]}");
        SheachInfomationActivity results = Robolectric.buildActivity(SheachInfomationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SheachInfomationActivity.class).putExtra("sheachKey", "不存在")).setup().get();
        TestBackend.idleUntil(() -> results.findViewById(R.id.re_tv).getVisibility() == View.VISIBLE);

        // Re-registering the path replaces the earlier empty answer for the next request.
        backend.on("/si/get/getSearchInfo", "{\"code\":0,\"infolist\":[" + news(11, "机油怎么选", "3") + "],\"relatedInfo\":[]}");
        ((TextView) results.findViewById(R.id.etKeyword)).setText("机油");
        // Searching from the results screen reloads it in place.
        results.findViewById(R.id.btnSearch).performClick();
        ListView list = ((PullToRefreshListView) results.findViewById(R.id.listViewResult)).getRefreshableView();
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        // The visibilities from the empty search must be reversed, not left as they were.
        assertEquals(View.VISIBLE, results.findViewById(R.id.re_result).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.re_tv).getVisibility());
    }

    @Test
    public void newsWithoutACategoryIsListed() {
        // Both items have an empty category string.
        backend.on("/si/get/getSearchInfo", "{\"code\":0,\"infolist\":[" + news(11, "机油怎么选", "") + "],\"relatedInfo\":["
                + news(13, "冬季保养", "") + "]}");
        SheachInfomationActivity results = Robolectric.buildActivity(SheachInfomationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SheachInfomationActivity.class).putExtra("sheachKey", "机油")).setup().get();
        ListView list = ((PullToRefreshListView) results.findViewById(R.id.listViewResult)).getRefreshableView();
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        assertEquals("机油怎么选", ((TextView) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).findViewById(R.id.text_title)).getText().toString());
        ListView guess = list.findViewById(R.id.listViewGuess);
        // A related item with an empty category still shows its text_car view.
        assertEquals(View.VISIBLE, guess.getAdapter().getView(0, null, guess).findViewById(R.id.text_car).getVisibility());
    }
}
