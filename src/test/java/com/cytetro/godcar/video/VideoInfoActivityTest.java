/*
 * Opens the video detail screen with an "id" extra and checks it against TestBackend replies.
 * open() primes video/info with one video and video/comments with the given body before the build,
 * because the screen asks for both as it starts. The tests then wait with idleUntil for the
 * replies to reach the views. They read the title, label, play count and comment list, or the
 * empty-comments row. One test primes nothing, to check taps made before any details arrive.
 */
package com.cytetro.godcar.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The video detail screen as the video list opens it (extra "id"): the details from video/info and
 * the comments from video/comments, or the "no comments" row when there are none.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoInfoActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    private VideoInfoActivity open(String comments) {
        // The reply's title, typename and play fill the title, label and count views.
        backend.on("/si/video/info", "{\"code\":0,\"data\":{\"id\":\"5\",\"title\":\"冬季保养\",\"cover_path\":\"c.png\","
                + "\"video_path\":\"v.mp4\",\"play\":\"120\",\"up\":\"8\",\"is_up\":\"0\",\"is_sc\":\"1\",\"countComments\":\"2\",\"typename\":\"保养\"}}");
        backend.on("/si/video/comments", comments);
        return Robolectric.buildActivity(VideoInfoActivity.class, new Intent().putExtra("id", "5")).setup().get();
    }

    private static String text(VideoInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheVideoAndItsComments() {
        VideoInfoActivity activity = open("{\"code\":0,\"data\":["
                + "{\"id\":\"1\",\"comment_content\":\"有用\",\"nick_name\":\"老王\",\"singleNum\":\"3\"},"
                + "{\"id\":\"2\",\"comment_content\":\"收藏了\",\"nick_name\":\"小李\",\"singleNum\":\"0\",\"is_up\":\"1\"}]}");
        ListView comments = (ListView) activity.findViewById(R.id.mListview_commit2);
        // Both replies arrive later, so the test waits until the title is set and the comment
        // adapter exists.
        TestBackend.idleUntil(() -> "冬季保养".equals(text(activity, R.id.tv_video_title)) && comments.getAdapter() != null);
        // The id extra is sent as videoId.
        assertTrue(backend.request("/si/video/info").contains("videoId=5"));
        assertEquals("保养", text(activity, R.id.tv_lable));
        assertEquals("120", text(activity, R.id.tv_count));
        assertEquals(2, comments.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.re_null).getVisibility());
    }

    @Test
    public void likeAndFavouriteTappedBeforeTheDetailsArriveDoNothing() {
        // No reply is set up here, so the like and favourite taps come before any video details
        // exist.
        VideoInfoActivity activity = Robolectric.buildActivity(VideoInfoActivity.class, new Intent().putExtra("id", "5")).setup().get();
        activity.findViewById(R.id.tv_zan_count).performClick();
        activity.findViewById(R.id.tv_shoucang).performClick();
        assertTrue(backend.request("/si/video/goods") == null && backend.request("/si/video/collect") == null);
    }

    @Test
    public void noCommentsShowsTheEmptyRow() {
        VideoInfoActivity activity = open("{\"code\":0,\"data\":[]}");
        // Waits for the comments request and for the empty row to become visible. The list itself
        // is hidden instead.
        TestBackend.idleUntil(() -> backend.request("/si/video/comments") != null
                && activity.findViewById(R.id.re_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.mListview_commit2).getVisibility());
    }
}
