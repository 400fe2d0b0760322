/*
 * Tests the review screen, opened with the extras "id" and "type". The header is filled only after
 * the web page reports that it has finished, so the test calls the web view client's
 * onPageFinished by hand with the last loaded URL and then waits for the info/id answer to reach
 * the title. Comments go out through the editor's send action; the checks cover a blank text, a
 * send that fails on the network, and a non-back key press.
 */
package com.cytetro.godcar.godcar2018.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A review ("评测") as Evaluation opens it: once its page has loaded it shows the item from info/id
 * with the editor's remark; an empty comment is refused without a request.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedActivity2Test {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void showsTheReviewAndRefusesAnEmptyComment() {
        // realGood 7 becomes the collection count, and "comment" becomes the remark shown in
        // tv_comments.
        backend.on("/si/info/id", "{\"code\":0,\"data\":[{\"id\":\"21\",\"title\":\"新款SUV评测\",\"infoCategoryId\":\"3\","
                + "\"comment\":\"油耗偏高\",\"realGood\":\"7\",\"realComment\":\"2\"}]}");
        Intent intent = new Intent().putExtra("id", "21").putExtra("type", "评测");
        FeedActivity2 activity = Robolectric.buildActivity(FeedActivity2.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webView);
        // Robolectric loads no real page, so the finished-page callback is fired by hand, which
        // starts the info/id request.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        TestBackend.idleUntil(() -> "新款SUV评测".equals(text(activity, R.id.tv_title)));
        assertEquals("评测", text(activity, R.id.text_car));
        assertEquals("油耗偏高", text(activity, R.id.tv_comments));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.LinearLayout_dianping).getVisibility());
        assertEquals("7", text(activity, R.id.text_Collection_count));

        TextView edit = (TextView) activity.findViewById(R.id.et_content);
        // Two spaces are refused like an empty box, so the text is trimmed before the emptiness
        // check.
        edit.setText("  ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The refusal toast is posted through the main looper, so the looper is idled before the
        // toast is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        // A refused comment never reaches the backend.
        assertNull(backend.request("/si/add/Comment2"));
    }

    @Test
    public void aCommentTheServerDidNotTakeStaysInTheBox() {
        // No info/id answer is registered; only the comment path matters in this test.
        FeedActivity2 activity = Robolectric.buildActivity(FeedActivity2.class, new Intent().putExtra("id", "21")).setup().get();
        TextView edit = (TextView) activity.findViewById(R.id.et_content);
        edit.setText("写得好");
        // The property is set after setup, so it affects only the comment request that follows.
        System.setProperty("godcar.server", "http://127.0.0.1:9"); // nothing listens: a network error
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestBackend.idleUntil(() -> "评论发送失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        // A failed send leaves the typed text in the box so it can be sent again.
        assertEquals("写得好", edit.getText().toString());
    }

    @Test
    public void aKeyOtherThanBackLeavesTheReviewOpen() {
        FeedActivity2 activity = Robolectric.buildActivity(FeedActivity2.class, new Intent().putExtra("id", "21")).setup().get();
        // Only the back key closes the screen; a volume key leaves it open.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());
    }

    private static String text(FeedActivity2 activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
