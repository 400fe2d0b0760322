/*
 * Builds MesgFragment as an activity, with one canned /si/information body shared by every list
 * page. Each test turns the ViewPager to a page, finds that page's fragment among the child
 * fragments of the first top-level fragment, and waits for its RecyclerView to show rows. Every
 * list page gets the same two items, so tests tell the pages apart by the recorded query
 * (ids=N&num=M) and by which feed activity and extras a click on the second row starts. Other
 * tests cover a failed load more, a page with no registered answer, the main screen's copy of the
 * tab, and the photo page.
 */
package com.cytetro.godcar.godcar2018.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import android.widget.RadioGroup;

import com.cytetro.godcar.CarPhotoActivity;
import com.cytetro.godcar.godcar2018.MainActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.message.Colligate.CarFragment;
import com.cytetro.godcar.godcar2018.message.Colligate.Evaluation;
import com.cytetro.godcar.godcar2018.message.Colligate.RoadTrip;
import com.cytetro.godcar.godcar2018.message.photo.PhotoFragment;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The message tab as the older menu hosts it (MesgFragment holds MsgFragment): five titled pages,
 * the first ("综合") listing the information of type 1; a row opens its feed. "用车", "评测" and "自驾"
 * list types 2, 3 and 4 and open FeedActivity, FeedActivity2 and FeedActivity3. The app's main
 * screen holds the same tab as its page 2.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgFragmentTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * Two items in categories 1 and 2; only the second has topPicUrl, and openSecondRow always
     * clicks index 1, so the road-trip test can check that the picture is passed on.
     */
    private static final String INFORMATION = "{\"code\":0,\"data\":["
            + "{\"id\":\"11\",\"title\":\"冬季用车指南\",\"createTime\":\"1700000000000\",\"infoCategoryId\":\"1\",\"realReadCount\":5,\"realGood\":\"2\"},"
            + "{\"id\":\"12\",\"title\":\"轮胎怎么选\",\"createTime\":\"1700000000000\",\"infoCategoryId\":\"2\",\"realReadCount\":9,\"realGood\":\"0\",\"topPicUrl\":\"t.png\"}]}";

    /** Turns the tab to the page of the given class and returns that page's list once it shows two rows. */
    private RecyclerView page(MesgFragment activity, int index, Class<? extends Fragment> type) {
        ((ViewPager) activity.findViewById(R.id.msg_pager)).setCurrentItem(index, false);
        // smoothScroll is false and the main looper is idled, so the pager has attached the page's
        // fragment before the search below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment page = null;
        // The pages are children of the first fragment in the activity's manager. The loop keeps
        // the last match; if there is none, page stays null and getView below throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) page = f;
        }
        // The list is looked up inside that page's own view, so it is that page's list and not
        // another page's.
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.swipe_target);
        // Waits for two child views, not just an adapter count, because callers click a child.
        TestBackend.idleUntil(() -> list.getChildCount() == 2);
        return list;
    }

    private Intent openSecondRow(MesgFragment activity, RecyclerView list, Class<?> feed) {
        // Row index 1 is item id 12, which is checked against the "id" extra below.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(feed.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("id"));
        return next;
    }

    @Test
    public void theCarPageListsType2AndOpensTheFeed() {
        backend.on("/si/information", INFORMATION);
        MesgFragment activity = Robolectric.buildActivity(MesgFragment.class).setup().get();
        RecyclerView list = page(activity, 1, CarFragment.class);
        // The ids value is the page's type (2 here). num is 0 on the first load; load more asks
        // with num=1.
        assertTrue(backend.requests.contains("/si/information? ids=2&num=0"));
        // The "type" extra is the page's title.
        assertEquals("用车", openSecondRow(activity, list, FeedActivity.class).getStringExtra("type"));
    }

    @Test
    public void theReviewPageListsType3AndOpensTheReview() {
        backend.on("/si/information", INFORMATION);
        MesgFragment activity = Robolectric.buildActivity(MesgFragment.class).setup().get();
        RecyclerView list = page(activity, 2, Evaluation.class);
        assertTrue(backend.requests.contains("/si/information? ids=3&num=0"));
        assertEquals("评测", openSecondRow(activity, list, FeedActivity2.class).getStringExtra("type"));
    }

    @Test
    public void theRoadTripPageListsType4AndOpensTheStoryWithItsPicture() {
        backend.on("/si/information", INFORMATION);
        MesgFragment activity = Robolectric.buildActivity(MesgFragment.class).setup().get();
        RecyclerView list = page(activity, 3, RoadTrip.class);
        assertTrue(backend.requests.contains("/si/information? ids=4&num=0"));
        // The extra key is "topPicurl" as written here, not the JSON field name topPicUrl.
        assertEquals("t.png", openSecondRow(activity, list, FeedActivity3.class).getStringExtra("topPicurl"));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() throws Exception {
        backend.on("/si/information", INFORMATION);
        MesgFragment activity = Robolectric.buildActivity(MesgFragment.class).setup().get();
        page(activity, 1, CarFragment.class);
        CarFragment car = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof CarFragment) car = (CarFragment) f;
        }
        // "{" is not valid JSON, so the next load more fails when the answer is read.
        backend.on("/si/information", "{");
        car.onLoadMore();
        TestBackend.idleUntil(() -> backend.requests.contains("/si/information? ids=2&num=1"));
        // The presenter's private num is read by reflection. After the failure it must fall back
        // to 0, so the second load more asks for num=1 again instead of 2.
        Object pages = ReflectionHelpers.getField(car, "mvpPresenter");
        TestBackend.idleUntil(() -> ReflectionHelpers.<Integer>getField(pages, "num") == 0);
        // Clearing the record makes requests.get(0) below the retry alone.
        backend.requests.clear();
        car.onLoadMore();
        TestBackend.idleUntil(() -> backend.request("/si/information") != null);
        assertEquals("/si/information? ids=2&num=1", backend.requests.get(0));
    }

    @Test
    public void aPageWhoseRequestFailsStaysEmpty() {
        // No answer is registered for /si/information in this test.
        MesgFragment activity = Robolectric.buildActivity(MesgFragment.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.msg_pager)).setCurrentItem(1, false);
        TestBackend.idleUntil(() -> backend.request("/si/information") != null);
        // The request is seen first, then the looper is idled so the failure handling runs before
        // the adapter is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // findViewById on the pager returns the first swipe_target in its view tree.
        RecyclerView list = (RecyclerView) ((ViewPager) activity.findViewById(R.id.msg_pager)).findViewById(R.id.swipe_target);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void theFirstPageListsTheInformationAndARowOpensItsFeed() {
        backend.on("/si/information", INFORMATION);
        MesgFragment activity = Robolectric.buildActivity(MesgFragment.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.msg_pager);
        // Five pages. The title at index 4, "图赏", belongs to the photo page.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("图赏", pager.getAdapter().getPageTitle(4));

        // Page 0 is current from the start, so no setCurrentItem comes before reading its list.
        RecyclerView list = (RecyclerView) pager.findViewById(R.id.swipe_target);
        // Both the adapter count and the children are awaited, because rows are read and clicked
        // below.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertTrue(backend.requests.contains("/si/information? ids=1&num=0"));
        assertEquals("冬季用车指南", ((TextView) list.getChildAt(0).findViewById(R.id.text_title)).getText().toString());
        // The second item's category 2 appears as the row tag "用车".
        assertEquals("用车", ((TextView) list.getChildAt(1).findViewById(R.id.tv_type)).getText().toString());

        list.getChildAt(1).performClick();
        Intent feed = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals("12", feed.getStringExtra("id"));
        // The first page passes its own title "综合" as "type", whatever the item's category.
        assertEquals("综合", feed.getStringExtra("type"));
    }

    @Test
    public void theMainScreensMessageTabListsTheInformation() {
        backend.on("/si/information", INFORMATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.main_tab_group)).check(R.id.main_tab_settings);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.main_views_container)).getCurrentItem());
        Fragment tab = null;
        // Here MsgFragment sits directly in the activity's fragment manager, one level higher than
        // under MesgFragment.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgFragment) tab = f;
        }
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.swipe_target);
        TestBackend.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("轮胎怎么选", ((TextView) list.getChildAt(1).findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void thePhotoPageListsPicturesAndALikeWithoutLoginAsksToLogIn() {
        // The second album's goodCount is an empty string, and its row shows "0".
        backend.on("/si/get/Picview", "{\"code\":0,\"data\":["
                + "{\"id\":31,\"title\":\"新车图集\",\"goodCount\":\"6\",\"readCount\":\"40\"},"
                + "{\"id\":32,\"title\":\"改装图集\",\"goodCount\":\"\",\"readCount\":\"3\"}]}");
        MesgFragment activity = Robolectric.buildActivity(MesgFragment.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.msg_pager)).setCurrentItem(4, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment photos = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof PhotoFragment) photos = f;
        }
        RecyclerView list = (RecyclerView) photos.getView().findViewById(R.id.swipe_target);
        TestBackend.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("改装图集", ((TextView) list.getChildAt(1).findViewById(R.id.text_title_fragment)).getText().toString());
        assertEquals("0", ((TextView) list.getChildAt(1).findViewById(R.id.text_zan_photo)).getText().toString());

        // No user is set up in this class. Clicking the first row's like count shows a dialog.
        list.getChildAt(0).findViewById(R.id.text_zan_photo).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarPhotoActivity.class.getName(), next.getComponent().getClassName());
        // The album id arrives as an int extra, unlike the string "id" extras of the feed pages.
        assertEquals(31, next.getIntExtra("id", 0));
    }
}
