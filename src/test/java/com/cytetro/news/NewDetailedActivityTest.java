/*
 * Opens the news detail screen with a NewInfo extra, after setting the application's token. The
 * tests check the page URL and the comment count shown during setup, then tap collect or comment.
 * A collect waits for the success toast and reads the addNewsCol request. A comment without login
 * must raise a dialog and start nothing.
 */
package com.cytetro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.NewInfo;
import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A news item as the collected list opens it (extra "NewInfo"): its page and comment count; a
 * signed-in user collects it through news/addNewsCol; without login a comment asks to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDetailedActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * The token is set on the application before the build. The collect test uses t1, and the
     * comment test passes an empty one.
     */
    private NewDetailedActivity open(String token) {
        ((AppRequestInfo) RuntimeEnvironment.getApplication()).setToken(token);
        NewInfo info = new NewInfo();
        info.setId(8);
        info.setTitle("限行通知");
        info.setRefmsgUrl("http://127.0.0.1/news/8.html");
        info.setCommentsCount(3);
        return Robolectric.buildActivity(NewDetailedActivity.class, new Intent().putExtra("NewInfo", info)).setup().get();
    }

    @Test
    public void showsTheNewsAndCollectsIt() {
        backend.on("/si/news/addNewsCol", "{\"code\":0}");
        NewDetailedActivity activity = open("t1");
        assertEquals("http://127.0.0.1/news/8.html", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        // The label is built from commentsCount, which is 3 here.
        assertEquals("评论数：3", ((TextView) activity.findViewById(R.id.tvCommentCount)).getText().toString());

        activity.findViewById(R.id.imgCollection).performClick();
        TestBackend.idleUntil(() -> "添加收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The request carries newsId first and token second, in that order.
        assertTrue(backend.request("/si/news/addNewsCol").contains("newsId=8&token=t1"));
    }

    @Test
    public void aCommentWithoutLoginAsksToLogIn() {
        NewDetailedActivity activity = open("");
        activity.findViewById(R.id.btnAddComment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog shows and no comment screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
