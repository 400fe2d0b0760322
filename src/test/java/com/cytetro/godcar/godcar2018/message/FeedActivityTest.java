/*
 * Drives FeedActivity under Robolectric against canned TestBackend answers. open() registers the
 * info/id body, starts the activity with the two extras, fires the WebView client's page-finished
 * callback by hand, and waits until the title from that body shows. Each test then reads fields
 * filled from that body, or registers an add/info/good answer, clicks the like area, waits for the
 * toast and checks the count. JUnit makes a new test instance per method, so each test gets its
 * own TestBackend rule.
 */
package com.cytetro.godcar.godcar2018.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
 * A news feed as the message tab opens it (extras "id" and "type"): once its page has loaded it
 * shows the item from info/id, and a like is counted once; the server refuses a second one.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * Returns only after the title equals the registered one, so callers can read the other fields
     * at once without waiting again.
     */
    private FeedActivity open() {
        backend.on("/si/info/id", "{\"code\":0,\"data\":[{\"id\":\"11\",\"title\":\"冬季用车指南\",\"infoCategoryId\":\"2\","
                + "\"keyword\":\"冬季,轮胎\",\"realGood\":\"4\",\"realComment\":\"1\"}]}");
        Intent intent = new Intent().putExtra("id", "11").putExtra("type", "综合");
        FeedActivity activity = Robolectric.buildActivity(FeedActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webView);
        // Robolectric's WebView renders nothing, so the page-finished callback is called directly
        // with the last URL the view was asked to load; the title wait below comes after it.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        TestBackend.idleUntil(() -> "冬季用车指南".equals(text(activity, R.id.tv_title)));
        return activity;
    }

    private static String text(FeedActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheItemAndCountsALike() {
        FeedActivity activity = open();
        // The label follows the item's infoCategoryId "2" and reads "用车", even though the "type"
        // extra was "综合".
        assertEquals("用车", text(activity, R.id.text_car));
        // The count starts from realGood "4" in the body, not from realComment.
        assertEquals("4", text(activity, R.id.text_Collection_count));

        // Registered before the click, since the click sends the like request.
        backend.on("/si/add/info/good", "{\"code\":0,\"data\":null}");
        activity.findViewById(R.id.mRelativeLayout_zan).performClick();
        TestBackend.idleUntil(() -> "点赞成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Code 0 with null data counts as accepted, so the count goes from 4 to 5.
        assertEquals("5", text(activity, R.id.text_Collection_count));
    }

    @Test
    public void anItemWithoutACategoryShowsWithoutItsLabel() {
        // The category is an empty string rather than absent, and no "type" extra is passed below.
        backend.on("/si/info/id", "{\"code\":0,\"data\":[{\"id\":\"13\",\"title\":\"无类别\",\"infoCategoryId\":\"\"}]}");
        FeedActivity activity = Robolectric.buildActivity(FeedActivity.class, new Intent().putExtra("id", "13")).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        TestBackend.idleUntil(() -> "无类别".equals(text(activity, R.id.tv_title)));
        // With no category the label view is GONE, not just blank.
        assertEquals(View.GONE, activity.findViewById(R.id.text_car).getVisibility());
    }

    @Test
    public void aLikeTheServerAlreadyHasIsRefused() {
        FeedActivity activity = open();
        // The code is still 0; only the data value "exists" marks the like as already given.
        backend.on("/si/add/info/good", "{\"code\":0,\"data\":\"exists\"}");
        activity.findViewById(R.id.mRelativeLayout_zan).performClick();
        TestBackend.idleUntil(() -> "不能重复点赞!".equals(ShadowToast.getTextOfLatestToast()));
        // A refused like leaves the count at realGood "4".
        assertEquals("4", text(activity, R.id.text_Collection_count));
    }
}
