/*
 * Drives the collection fragments of the personal centre under Robolectric against the TestBackend
 * rule, which answers canned JSON per request path and records the requests made. Each test
 * registers an answer, attaches the fragment to a bare FragmentActivity through host, waits for
 * the answer to fill the view, and then checks the query string, the adapter contents and the
 * Intent that an item click starts. signedIn puts user id 7 into the static
 * AppRequestInfo.userInfo before every test, which is why the requests must carry userId=7 or
 * userid=7. The tests that expect nothing to be shown use answered, so that a null adapter is
 * checked only after the answer has had its chance to arrive.
 */
package com.cytetro.centerpersonal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.UserInfo;
import com.cytetro.godcar.BannerWebActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.SubjectActivity;
import com.cytetro.godcar.godcar2018.message.FeedActivity2;
import com.cytetro.godcar.godcar2018.message.FeedActivity3;
import com.cytetro.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The collection tabs of the personal centre: news, topics and the news list of VideoFragment. */
@RunWith(RobolectricTestRunner.class)
public class CollectionFragmentsTest {
    /**
     * JUnit needs rule fields to be public. on registers the answer for a path, request returns
     * the recorded request for a path or null while there is none, and requests holds every
     * recorded request.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Runs before every test because the fragments take the signed-in user's id from the static
     * AppRequestInfo.userInfo, and 7 is the value the assertions look for in the query strings.
     */
    @Before
    public void signedIn() {
        AppRequestInfo.userInfo = new UserInfo();
        AppRequestInfo.userInfo.setId(7);
    }

    /**
     * commitNow runs the transaction synchronously, so the fragment is already attached to the
     * resumed activity and getView is non-null when this returns.
     */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Waits until the request has come and its answer has had time to reach the main looper. */
    private void answered(String path) throws InterruptedException {
        // A recorded request does not mean its answer has been handled, so the fixed pause gives
        // the response time to be posted and idling the main looper runs what was posted. Without
        // these two steps a null adapter could be checked before the answer arrives.
        TestBackend.idleUntil(() -> backend.request(path) != null);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The two entries differ in infoCategoryId, and only the second has topPicUrl; the item clicks
     * below show that the first opens FeedActivity2 and the second FeedActivity3.
     */
    private static final String NEWS = "{\"code\":0,\"data\":["
            + "{\"id\":\"11\",\"title\":\"新车上市\",\"createTime\":\"1500000000000\",\"infoCategoryId\":\"3\"},"
            + "{\"id\":\"12\",\"title\":\"保养知识\",\"createTime\":\"1500000000000\",\"infoCategoryId\":\"4\",\"topPicUrl\":\"top.png\"}]}";

    /**
     * Fills in every field of a topic entry, since topicsShowNothingWhenAnEntryLacksAField shows
     * that one incomplete entry empties the list. Example: subject(3, 1, ...) opens
     * SubjectActivity with id "3", while subject(4, 3, ...) opens BannerWebActivity on webUrl.
     */
    private static String subject(int carId, int type, String title) {
        return "{\"carId\":" + carId + ",\"type\":" + type + ",\"commodityId\":\"5\",\"collId\":1,\"title\":\"" + title
                + "\",\"coverUrl\":\"c.png\",\"webUrl\":\"http://127.0.0.1/w\",\"createTime\":\"2018-01-02\",\"infoId\":\"9\"}";
    }

    @Test
    public void newsListsTheCollectedItemsAndOpensTheirPage() {
        backend.on("/si/news/getCollection", NEWS);
        NewsFragment fragment = NewsFragment.newInstance(0);
        FragmentActivity activity = host(fragment);
        GridView grid = fragment.getView().findViewById(R.id.grid);
        // The adapter is what appears once the answer has been handled, so polling for it is the
        // signal that loading finished.
        TestBackend.idleUntil(() -> grid.getAdapter() != null);
        assertTrue(backend.request("/si/news/getCollection").contains("userId=7"));
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("保养知识", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.text_title)).getText().toString());
        // performItemClick needs only the position and id, so a null view works.
        // getNextStartedActivity takes the intent off the queue, so the next click's intent is
        // read fresh.
        grid.performItemClick(null, 0, 0);
        assertEquals(FeedActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        grid.performItemClick(null, 1, 1);
        Intent feed = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedActivity3.class.getName(), feed.getComponent().getClassName());
        assertEquals("12", feed.getStringExtra("id"));
        // The entry's relative topPicUrl comes back as an absolute address under the server's base
        // path, so the fragment joins the two before passing it as the topPicurl extra.
        assertEquals("http://www.carshop.example:8081/manage/top.png", feed.getStringExtra("topPicurl"));
    }

    @Test
    public void newsForTheEditPagesCanBeMade() {
        // The number given to newInstance is kept under the "page" argument key. No answer is
        // registered here, so the test checks only construction and attachment.
        NewsFragment fragment = NewsFragment.newInstance(333);
        host(fragment);
        assertEquals(333, fragment.getArguments().getInt("page"));
    }

    @Test
    public void newsKeepsWhatItShowsWhenAReloadFindsNothing() throws Exception {
        backend.on("/si/news/getCollection", NEWS);
        NewsFragment fragment = NewsFragment.newInstance(0);
        FragmentActivity activity = host(fragment);
        GridView grid = fragment.getView().findViewById(R.id.grid);
        TestBackend.idleUntil(() -> grid.getAdapter() != null);
        // Registering the path again replaces its answer, so the reload below gets an empty list.
        backend.on("/si/news/getCollection", "{\"code\":0,\"data\":[]}");
        // Clearing the recorded requests makes answered wait for the reload's request rather than
        // return at once on the first load's.
        backend.requests.clear();
        // Calling onResume directly triggers the reload that coming back to the screen would
        // cause.
        fragment.onResume();
        answered("/si/news/getCollection");
        // Position 0 can only still start FeedActivity2 if the adapter kept the first load's items
        // after the empty answer.
        grid.performItemClick(null, 0, 0);
        assertEquals(FeedActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newsShowsNothingWhenTheServerRefuses() throws Exception {
        // A non-zero code with an empty data array.
        backend.on("/si/news/getCollection", "{\"code\":1,\"data\":[]}");
        NewsFragment fragment = NewsFragment.newInstance(0);
        host(fragment);
        answered("/si/news/getCollection");
        // The adapter stays null, not set to an empty one, so nothing is shown.
        assertNull(((GridView) fragment.getView().findViewById(R.id.grid)).getAdapter());
    }

    @Test
    public void topicsListTheCollectedTopicsAndOpenEachByItsType() {
        backend.on("/si/car/subjectCollectionList", "{\"code\":0,\"data\":[" + subject(3, 1, "自驾游") + "," + subject(4, 3, "活动页") + "]}");
        ProjectFragment fragment = ProjectFragment.newInstance(0);
        FragmentActivity activity = host(fragment);
        GridView grid = fragment.getView().findViewById(R.id.grid);
        TestBackend.idleUntil(() -> grid.getAdapter() != null);
        // The topic request spells the parameter as userid in lower case, unlike the news
        // request's userId, and contains is case-sensitive.
        assertTrue(backend.request("/si/car/subjectCollectionList").contains("userid=7"));
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("自驾游", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.text_title)).getText().toString());
        grid.performItemClick(null, 0, 0);
        Intent subject = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubjectActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals("3", subject.getStringExtra("id"));
        grid.performItemClick(null, 1, 1);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BannerWebActivity.class.getName(), web.getComponent().getClassName());
        // The shadow WebView records the last URL it was asked to load. Building the started
        // BannerWebActivity from the intent therefore proves that webUrl travelled in the extras.
        BannerWebActivity page = Robolectric.buildActivity(BannerWebActivity.class, web).setup().get();
        assertEquals("http://127.0.0.1/w", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void topicsShowNothingWhenAnEntryLacksAField() throws Exception {
        // The second entry has only carId. The adapter ends up null, so the one incomplete entry
        // discards the complete first entry as well.
        backend.on("/si/car/subjectCollectionList", "{\"code\":0,\"data\":[" + subject(3, 1, "自驾游") + ",{\"carId\":4}]}");
        ProjectFragment fragment = ProjectFragment.newInstance(0);
        host(fragment);
        answered("/si/car/subjectCollectionList");
        assertNull(((GridView) fragment.getView().findViewById(R.id.grid)).getAdapter());
    }

    @Test
    public void videoTabAsksForTheCollectedNews() {
        backend.on("/si/news/getCollection", NEWS);
        VideoFragment fragment = VideoFragment.newInstance(0);
        host(fragment);
        ListView list = fragment.getView().findViewById(R.id.list);
        // Here the test waits for the item click listener rather than the adapter and then reads
        // the adapter, so the listener's arrival stands for the end of loading.
        TestBackend.idleUntil(() -> list.getOnItemClickListener() != null);
        // Same path and same NEWS answer as NewsFragment, so this list shows the two news titles.
        assertTrue(backend.request("/si/news/getCollection").contains("userId=7"));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("保养知识", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.text_title)).getText().toString());
    }
}
