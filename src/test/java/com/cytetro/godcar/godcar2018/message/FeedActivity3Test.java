/*
 * Tests the road-trip screen, opened with "id" and an empty "topPicurl". Like the other feed
 * screens, it requests info/id only after its page finishes, so the test fires onPageFinished
 * itself and waits for the title. It then checks the like and comment counts and confirms that an
 * empty comment is refused without reaching add/Comment2.
 */
package com.cytetro.godcar.godcar2018.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
 * A road-trip story as RoadTrip opens it: once its page has loaded it shows the item from info/id
 * with its likes and comment count; an empty comment is refused without a request.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedActivity3Test {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void showsTheStoryAndRefusesAnEmptyComment() {
        // realGood 12 shows in text_Collection_count and realComment 3 shows in text_share_count,
        // so the two counts land in views whose names differ from their meaning.
        backend.on("/si/info/id", "{\"code\":0,\"data\":[{\"id\":\"41\",\"title\":\"川藏线自驾\",\"infoCategoryId\":\"4\","
                + "\"realGood\":\"12\",\"realComment\":\"3\"}]}");
        Intent intent = new Intent().putExtra("id", "41").putExtra("topPicurl", "");
        FeedActivity3 activity = Robolectric.buildActivity(FeedActivity3.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webView);
        // Fires the finished-page callback by hand, since no real page loads; this starts the
        // info/id request.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        TestBackend.idleUntil(() -> "川藏线自驾".equals(text(activity, R.id.tv_title)));
        assertEquals("12", text(activity, R.id.text_Collection_count));
        assertEquals("3", text(activity, R.id.text_share_count));

        TextView edit = (TextView) activity.findViewById(R.id.et_content);
        // A truly empty string, where FeedActivity2Test uses spaces; both are refused.
        edit.setText("");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The refusal toast needs the main looper to run before it can be read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(backend.request("/si/add/Comment2"));
    }

    /**
     * Reads the shown text of any TextView on the screen by id.
     */
    private static String text(FeedActivity3 activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
