/*
 * Builds NewCommentActivity from an intent carrying a NewInfo with id 7, stubs or leaves out the
 * comment list, and checks the rows and the comment-sending flow against the TestBackend rule. Row
 * positions are offset by the list's header count, because the adapter returned by the ListView
 * counts headers too.
 */
package com.cytetro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The comments of a news item, as NewDetailedActivity opens them: the list from getComments, and
 * the send button that only posts a comment that is not empty.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCommentActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * Stubs a two-comment list, then opens the screen; the order matters because start() begins
     * loading at once.
     */
    private NewCommentActivity open() {
        backend.on("/si/getComments", "{\"code\":0,\"data\":["
                + "{\"id\":1,\"userId\":3,\"newsId\":7,\"content\":\"写得好\",\"createdDate\":0,\"userName\":\"老王\",\"avatar\":\"a.png\"},"
                + "{\"id\":2,\"userId\":4,\"newsId\":7,\"content\":\"学到了\",\"createdDate\":0,\"userName\":\"小李\",\"avatar\":\"b.png\"}]}");
        return start();
    }

    /**
     * Used alone, start() leaves getComments without a stub; the last test uses this for the case
     * where the list did not load.
     */
    private static NewCommentActivity start() {
        NewInfo info = new NewInfo();
        // The id 7 is what the getComments request must send as newsId=7.
        info.setId(7);
        info.setCommentsCount(2);
        Intent intent = new Intent().putExtra("NewInfo", info);
        return Robolectric.buildActivity(NewCommentActivity.class, intent).setup().get();
    }

    private static ListView list(NewCommentActivity activity) {
        return (ListView) activity.findViewById(R.id.list);
    }

    /**
     * Builds a fresh row view for the position and reads the text of one of its views.
     */
    private static String rowText(ListView list, int position, int id) {
        android.view.View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCommentsOfTheNewsItem() {
        NewCommentActivity activity = open();
        TestBackend.idleUntil(() -> list(activity).getAdapter() != null);
        assertTrue(backend.request("/si/getComments").contains("newsId=7"));
        assertEquals("老王", rowText(list(activity), headerCount(activity), R.id.tvUser));
        // headerCount + 1 is the second comment, the one from the user with id 4.
        assertEquals("学到了", rowText(list(activity), headerCount(activity) + 1, R.id.tvContent));
    }

    @Test
    public void anEmptyCommentIsNotSentAndATypedOneIsAddedOnTop() {
        NewCommentActivity activity = open();
        TestBackend.idleUntil(() -> list(activity).getAdapter() != null);
        backend.on("/si/addComments", "{\"code\":0}");
        EditText edit = (EditText) activity.findViewById(R.id.etComment);
        activity.findViewById(R.id.btnSendComment).performClick();
        // With the box empty, the click must send nothing to addComments.
        assertNull(backend.request("/si/addComments"));

        edit.setText("很实用");
        activity.findViewById(R.id.btnSendComment).performClick();
        TestBackend.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.request("/si/addComments").contains("content=很实用"));
        // The sent comment is expected as the first row after the headers, and the box is cleared
        // afterwards.
        assertEquals("很实用", rowText(list(activity), headerCount(activity), R.id.tvContent));
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void aCommentSentAfterTheListFailedToLoadIsShown() {
        backend.on("/si/addComments", "{\"code\":0}");
        NewCommentActivity activity = start();
        TestBackend.idleUntil(() -> backend.request("/si/getComments") != null);
        ((EditText) activity.findViewById(R.id.etComment)).setText("很实用");
        activity.findViewById(R.id.btnSendComment).performClick();
        TestBackend.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // Even with no list loaded, a sent comment must appear as the first row after the headers.
        assertEquals("很实用", rowText(list(activity), headerCount(activity), R.id.tvContent));
    }

    private static int headerCount(NewCommentActivity activity) {
        return list(activity).getHeaderViewsCount();
    }
}
