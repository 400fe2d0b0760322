/*
 * Opens the collected-news list with two items primed on news/getNewsCol and waits until both rows
 * are in the adapter. It then builds the second row, checks its title and clicks it. Positions are
 * counted past the header rows, and the started detail screen must carry the clicked row's
 * NewInfo.
 */
package com.cytetro.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.bean.NewInfo;
import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The collected news: the list from news/getNewsCol; a tap on a row opens that row's news (the
 * list's first row is its pull-to-refresh header).
 */
@RunWith(RobolectricTestRunner.class)
public class NewCollectionActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void listsTheCollectedNewsAndATapOpensThatNews() {
        // Two collected items, ids 7 and 8. The second is the one checked.
        backend.on("/si/news/getNewsCol", "{\"code\":0,\"data\":["
                + "{\"id\":7,\"title\":\"油价调整\",\"content\":\"c\",\"createdDate\":0,\"newsType\":1,\"briefInfo\":\"b\",\"refmsgUrl\":\"r\",\"titlePicUrl\":\"p\",\"commentsCount\":2,\"collected\":true},"
                + "{\"id\":8,\"title\":\"限行通知\",\"content\":\"c\",\"createdDate\":0,\"newsType\":1,\"briefInfo\":\"b\",\"refmsgUrl\":\"r\",\"titlePicUrl\":\"p\",\"commentsCount\":0,\"collected\":true}]}");
        NewCollectionActivity activity = Robolectric.buildActivity(NewCollectionActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The adapter also counts header and footer rows, so it is complete once it holds 2 plus
        // those.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        int first = list.getHeaderViewsCount();
        // first + 1 skips the headers and lands on the second item, id 8.
        View row = list.getAdapter().getView(first + 1, null, list);
        assertEquals("限行通知", ((TextView) row.findViewById(R.id.tvTtitle)).getText().toString());

        // The click uses the same adapter position, so the started screen receives that row's
        // item.
        list.performItemClick(row, first + 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDetailedActivity.class.getName(), next.getComponent().getClassName());
        // The whole NewInfo is passed on as a serializable extra.
        assertEquals("限行通知", ((NewInfo) next.getSerializableExtra("NewInfo")).getTitle());
    }
}
