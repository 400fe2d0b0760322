/*
 * Exercises a shop's full comment list against canned commentMore replies. The first page is asked
 * for with num=0. Rows are read through the wrapped adapter, because the pull list puts a header
 * row ahead of them. Liking posts commentUp only for a row not yet liked, and the rating row
 * starts the rating screen with the shop's id and name. The paging test pulls up for page 1, then
 * pauses and resumes, and checks that the reload on resume starts again from page 0 and replaces
 * the rows.
 */
package com.cytetro.godcar.godcar2018.shop.details.moreComments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.UserInfo;
import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** All comments of a shop, as the details' "more" opens them: the list, liking, and on to rating. */
@RunWith(RobolectricTestRunner.class)
public class StoreCommentActivityTest {

    /**
     * Path of the paged comment list; the first load, each further page and the reload on resume
     * all hit it.
     */
    private static final String MORE = "/si/shop/commentMore";

    @Rule
    public TestBackend backend = new TestBackend();

    private StoreCommentActivity open() {
        // userInfo is static on AppRequestInfo, so it outlives a single test; setting it here
        // keeps one test's user from carrying into the next.
        AppRequestInfo.userInfo = new UserInfo();
        AppRequestInfo.userInfo.setId(7);
        ((AppRequestInfo) RuntimeEnvironment.getApplication()).setToken("t1");
        Intent intent = new Intent().putExtra("shopId", "11").putExtra("shopname", "大神汽修");
        return Robolectric.buildActivity(StoreCommentActivity.class, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCommentsLikesOneAndOpensTheRating() {
        backend.on(MORE, "{\"code\":0,\"message\":\"2018-01-02\",\"data\":["
                + "{\"id\":\"31\",\"user_name\":\"张三\",\"user_score\":\"4\",\"comment\":\"很好\",\"create_time\":\"1514764800000\",\"good_count\":\"2\",\"isgood\":\"0\"},"
                + "{\"id\":\"32\",\"user_name\":\"李四\",\"user_score\":\"\",\"comment\":\"一般\",\"create_time\":\"1514764800000\",\"good_count\":\"5\",\"isgood\":\"1\"}]}");
        backend.on("/si/shop/commentUp", "{\"code\":0}");
        StoreCommentActivity activity = open();
        assertEquals("全部评论", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.coupon_listview)).getRefreshableView();
        // The header is subtracted so the wait ends at two real comments, not at the header plus
        // one comment.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == 2);
        assertTrue(backend.request(MORE).contains("shopId=11") && backend.request(MORE).contains("num=0"));

        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        View first = rows.getView(0, null, list);
        assertEquals("张三", text(first, R.id.user_name));
        // A user_score of "4" is shown as "4.0", and the empty score of the second row is shown as
        // "0.0".
        assertEquals("4.0", text(first, R.id.shop_rb));
        // The expected date is formatted with the test's own default time zone rather than written
        // out, so the check holds wherever it runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1514764800000L)), text(first, R.id.pin_time));
        View second = rows.getView(1, null, list);
        assertEquals("0.0", text(second, R.id.shop_rb));
        // Here only the second row, the last of the two, hides xian.
        assertEquals(View.GONE, second.findViewById(R.id.xian).getVisibility());

        // liked before: no request; not liked: the like is sent and the list reloads
        second.findViewById(R.id.text_count).performClick();
        assertEquals("不能重复点赞！", ShadowToast.getTextOfLatestToast());
        first.findViewById(R.id.text_count).performClick();
        TestBackend.idleUntil(() -> "您已成功点赞！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.request("/si/shop/commentUp").contains("commentId=31"));

        activity.findViewById(R.id.relactiveRegistered).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        // The key for the shop's name changes at this step: this screen receives "shopname" but
        // passes "shop_name" to the rating screen.
        assertEquals(StroreCommentScore.class.getName(), rate.getComponent().getClassName());
        assertEquals("11", rate.getStringExtra("shopId"));
        assertEquals("大神汽修", rate.getStringExtra("shop_name"));
    }

    @Test
    public void comingBackAfterLoadingMoreShowsEachCommentOnce() {
        String page0 = "{\"code\":0,\"data\":[{\"id\":\"31\",\"user_name\":\"张三\",\"comment\":\"很好\",\"create_time\":\"1514764800000\",\"good_count\":\"2\",\"isgood\":\"0\"}]}";
        // Page 0 holds one comment, so the row counts tell the pages apart: 1 after the first
        // load, 2 after paging, and 1 again if the resume reload replaces the list.
        backend.on(MORE, page0);
        AppRequestInfo.userInfo = new UserInfo();
        AppRequestInfo.userInfo.setId(7);
        Intent intent = new Intent().putExtra("shopId", "11").putExtra("shopname", "大神汽修");
        ActivityController<StoreCommentActivity> screen = Robolectric.buildActivity(StoreCommentActivity.class, intent).setup();
        PullToRefreshListView pull = screen.get().findViewById(R.id.coupon_listview);
        ListView list = pull.getRefreshableView();
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == 1);

        // pull up for page 1, then come back from the rating screen
        backend.on(MORE, page0.replace("\"31\"", "\"32\"").replace("张三", "李四"));
        // The drag runs from y=400 up to y=100, a 300 pixel pull upward, which the pull list takes
        // as a request for the next page.
        long t = System.currentTimeMillis();
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
        TestBackend.idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 2);
        // The reply is reset to page 0 so that the reload on resume returns a single comment.
        backend.on(MORE, page0);
        screen.pause().resume();
        TestBackend.idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() != 2);
        // Request 0 is the first load and request 1 is the page-1 pull, so request 2 is the one
        // made on resume, and it must start over at num=0; on failure the message shows that
        // request.
        assertTrue(backend.requests.get(2), backend.requests.get(2).contains("num=0"));
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // A single row left shows the resume reload replaced the list instead of appending page 0
        // to the two rows already there.
        assertEquals(1, rows.getCount());
        assertEquals("张三", text(rows.getView(0, null, list), R.id.user_name));
    }

    @Test
    public void aServerErrorCodeShowsItsMessage() {
        // A nonzero code of 3 puts the reply's own message in the toast.
        backend.on(MORE, "{\"code\":3,\"message\":\"门店不存在\"}");
        open();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("门店不存在"));
    }
}
