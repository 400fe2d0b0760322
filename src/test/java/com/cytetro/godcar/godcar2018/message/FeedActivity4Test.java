/*
 * open stubs info/id, builds the screen with "id" 51 and an empty "imgUrl", fires onPageFinished
 * by hand and waits for the title, so every test starts from a loaded review. Answers registered
 * before open, such as select/information and getComment, are served during that load, while
 * collection answers are registered afterwards. Collecting starts from text_praise and its outcome
 * depends on the "resouse" flag. Related reading opens through the list's item click, and comments
 * reload on the "com.ds.num" broadcast.
 */
package com.cytetro.godcar.godcar2018.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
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
 * A product review as the older home and the information search open it (extras "id" and
 * "imgUrl"): once its page has loaded it shows the item from info/id and the related reading from
 * select/information; collecting it goes to news/addCollection, and one the server already holds is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedActivity4Test {
    @Rule
    public final TestBackend backend = new TestBackend();

    private FeedActivity4 open() {
        // The item carries the keyword that the related-reading answer in the next test also
        // holds.
        backend.on("/si/info/id", "{\"code\":0,\"data\":[{\"id\":\"51\",\"title\":\"机油横评\",\"infoCategoryId\":\"3\","
                + "\"keyword\":\"机油\",\"realGood\":\"5\",\"realComment\":\"0\"}]}");
        Intent intent = new Intent().putExtra("id", "51").putExtra("imgUrl", "");
        FeedActivity4 activity = Robolectric.buildActivity(FeedActivity4.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        TestBackend.idleUntil(() -> "机油横评".equals(((TextView) activity.findViewById(R.id.tv_title)).getText().toString()));
        return activity;
    }

    @Test
    public void showsTheReviewAndCollectsIt() {
        FeedActivity4 activity = open();
        // "resouse" true means the item was newly collected; false, in the last test, means the
        // server already held it.
        backend.on("/si/news/addCollection", "{\"code\":0,\"resouse\":true}");
        // text_praise starts the collection request.
        activity.findViewById(R.id.text_praise).performClick();
        TestBackend.idleUntil(() -> "收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The request identifies the item by infoId.
        assertTrue(backend.request("/si/news/addCollection").contains("infoId=51"));
    }

    @Test
    public void relatedReadingListsTheServersItemsAndOpensOne() {
        // Registered before open so the answer is ready when the screen asks for it during
        // loading.
        backend.on("/si/select/information", "{\"code\":0,\"data\":[{\"reaInfoID\":\"52\",\"content\":\"机油怎么选\",\"keyword\":\"机油\"}]}");
        FeedActivity4 activity = open();
        ListView read = activity.findViewById(R.id.mListview_read);
        TestBackend.idleUntil(() -> read.getAdapter() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mLinearLayout_read).getVisibility());
        View row = read.getAdapter().getView(0, null, read);
        assertEquals("机油怎么选", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
        // Clicking the row starts a new screen whose "id" is the related item's reaInfoID.
        shadowOf(read).performItemClick(0);
        assertEquals("52", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void aReloadWithoutTheLatestCommentsEmptiesTheirList() {
        // Both getComment answers share the same good comments, so only the latest-comments list
        // changes between them.
        String good = "\"goodComment\":[{\"id\":\"1\",\"user_name\":\"甲\",\"comment\":\"好\"}]";
        backend.on("/si/getComment", "{\"code\":0," + good + ",\"timeComment\":[{\"id\":\"2\",\"user_name\":\"乙\",\"comment\":\"新\",\"list\":[]}]}");
        FeedActivity4 activity = open();
        ListView latest = activity.findViewById(R.id.mListview_times);
        // Waits until the one latest comment has been laid out as a row.
        TestBackend.idleUntil(() -> latest.getChildCount() == 1);
        // Clearing the recorded requests ensures the later check sees only the reload's getComment
        // call.
        backend.requests.clear();
        backend.on("/si/getComment", "{\"code\":0," + good + ",\"timeComment\":[]}");
        // The "com.ds.num" broadcast makes the screen fetch its comments again.
        activity.sendBroadcast(new Intent("com.ds.num"));
        // An empty timeComment array must clear the list rather than keep the old row.
        TestBackend.idleUntil(() -> backend.request("/si/getComment") != null && latest.getChildCount() == 0);
    }

    @Test
    public void aCollectionTheServerAlreadyHoldsIsRefused() {
        FeedActivity4 activity = open();
        backend.on("/si/news/addCollection", "{\"code\":0,\"resouse\":false}");
        activity.findViewById(R.id.text_praise).performClick();
        // The repeat refusal shows its own toast instead of the success one.
        TestBackend.idleUntil(() -> "不能重复收藏！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("不能重复收藏！", ShadowToast.getTextOfLatestToast());
    }
}
