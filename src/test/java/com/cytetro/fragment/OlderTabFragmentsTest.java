/*
 * Tests tab fragments that load goods, featured items, news or mileage parts, each added to a
 * plain host. Helpers build JSON rows and unwrap the pull-to-refresh list so counts and positions
 * refer to the fragment's own adapter. Goods tests share one scenario that varies only the
 * fragment and the expected category parameter. Waits go through TestBackend.idleUntil on the
 * adapter, a toast or a recorded request.
 */
package com.cytetro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.bean.MileageInfo;
import com.cytetro.bean.NewInfo;
import com.cytetro.bean.bean.Product;
import com.cytetro.godcar.R;
import com.cytetro.godcar.SubjectActivity;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.godcar.godcar2018.upkeep.upkeep.Mileage;
import com.cytetro.godcar.newui.CarTestCollectWebActivity;
import com.cytetro.news.NewDetailedActivity;
import com.cytetro.testing.TestBackend;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older tab fragments that no compiled screen holds: each in a plain host, as a pager would add it. */
@RunWith(RobolectricTestRunner.class)
public class OlderTabFragmentsTest {
    /**
     * The goods route shared by the electric, ornament and upkeep fragments.
     */
    private static final String GOODS = "/si/car/homcommodity";
    /**
     * The featured items route used by SiftFragment.
     */
    private static final String GIFTS = "/si/car/gifts/three";

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Reuses the host from OlderFragmentsTest, so every fragment view exists right after this
     * call.
     */
    private static FragmentActivity host(Fragment fragment) {
        return OlderFragmentsTest.host(fragment);
    }

    /**
     * Gets the inner AbsListView of the pull-to-refresh widget and strips any header wrapper, so
     * getCount excludes header views.
     */
    private static ListAdapter adapter(View list) {
        ListAdapter adapter = ((android.widget.AbsListView) ((PullToRefreshAdapterViewBase<?>) list).getRefreshableView()).getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * The price "129.50" is what the price checks below split into a whole part and a decimal
     * part; link_android and url differ by prefix so the tests can tell which one was used.
     */
    private static String goods(String id, String name, String cooperation) {
        return "{\"id\":\"" + id + "\",\"homeId\":\"h" + id + "\",\"name\":\"" + name + "\",\"price\":\"129.50\",\"original\":\"199\","
                + "\"sales\":\"8\",\"collected\":\"0\",\"is_cooperation\":\"" + cooperation + "\",\"link_android\":\"http://127.0.0.1/l"
                + id + "\",\"url\":\"http://127.0.0.1/u" + id + "\",\"buysome\":\"\",\"createTime\":\"\",\"pic_url\":\"\"}";
    }

    /** Lists two goods of the category behind the empty first row and opens the second. */
    private void listsGoodsOfCategory(Fragment fragment, String category) {
        // Signing in is needed for the request to carry userId=7.
        SignedIn.app();
        backend.on(GOODS, "{\"code\":0,\"data\":[" + goods("31", "行车记录仪", "0") + "," + goods("32", "车载充电器", "1") + "]}");
        FragmentActivity activity = host(fragment);
        View list = fragment.getView().findViewById(R.id.listView);
        // The adapter is null until the first answer has been handled.
        TestBackend.idleUntil(() -> adapter(list) != null);
        String sent = backend.request(GOODS);
        // The category depends on the fragment; num=0 asks for the first page.
        assertTrue(sent, sent.contains("category=" + category) && sent.contains("num=0") && sent.contains("userId=7"));
        // Two goods plus the empty first row make 3, so good k sits at row k+1.
        assertEquals(3, adapter(list).getCount());
        // Row 2 is the second good, id 32.
        View row = adapter(list).getView(2, null, (android.view.ViewGroup) list);
        assertEquals("车载充电器", ((TextView) row.findViewById(R.id.text_title_shop)).getText().toString());
        // 129.50 is shown as "￥129" in one view and ".50" in another.
        assertEquals("￥129", ((TextView) row.findViewById(R.id.text_price_shop)).getText().toString());
        assertEquals(".50", ((TextView) row.findViewById(R.id.tv_price_dian)).getText().toString());
        ((PullToRefreshAdapterViewBase<?>) list).getRefreshableView().performItemClick(null, 2, 2);
        // Tapping row 2 of the refreshable view opens the web activity with a Product extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarTestCollectWebActivity.class.getName(), next.getComponent().getClassName());
        Product part = (Product) next.getExtras().get("part");
        // The part's uri is the good's link_android (l32), not its url (u32).
        assertEquals("http://127.0.0.1/l32", part.getUri());
        // The string id "32" becomes a Long part product id.
        assertEquals(Long.valueOf(32), part.getPartProductId());
        // The tap also posts a request to /si/info/clickOrAddInfo, which is waited for here.
        TestBackend.idleUntil(() -> backend.request("/si/info/clickOrAddInfo") != null);
    }

    @Test
    public void electricListsItsGoodsAndOpensOne() {
        // ElectricFragment asks for category 3.
        listsGoodsOfCategory(ElectricFragment.newInstance(0), "3");
    }

    @Test
    public void ornamentListsItsGoodsAndOpensOne() {
        // OrnamentFragment asks for category 1.
        listsGoodsOfCategory(OrnamentFragment.newInstance(1), "1");
    }

    @Test
    public void ornamentSaysSoWhenThereIsNothingMore() {
        SignedIn.app();
        // An empty first page shows a no-more-data toast and sets no adapter.
        backend.on(GOODS, "{\"code\":0,\"data\":[]}");
        Fragment fragment = OrnamentFragment.newInstance(1);
        host(fragment);
        TestBackend.idleUntil(() -> ShadowToast.showedToast("无更多数据"));
        assertNull(adapter(fragment.getView().findViewById(R.id.listView)));
    }

    @Test
    public void ornamentReloadsOnAPullAfterAnEmptyFirstLoad() {
        SignedIn.app();
        backend.on(GOODS, "{\"code\":0,\"data\":[]}");
        Fragment fragment = OrnamentFragment.newInstance(1);
        host(fragment);
        TestBackend.idleUntil(() -> ShadowToast.showedToast("无更多数据"));
        // The route is stubbed again before the pull, so the reload gets one good.
        backend.on(GOODS, "{\"code\":0,\"data\":[" + goods("31", "行车记录仪", "0") + "]}");
        View list = fragment.getView().findViewById(R.id.listView);
        // A press, a 200-pixel drag downward and a release pull the list down to refresh it.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 210, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 210, 0));
        TestBackend.idleUntil(() -> adapter(list) != null);
        // One good plus the empty first row gives 2.
        assertEquals(2, adapter(list).getCount());
    }

    @Test
    public void upkeepClosedBeforeItsAnswerCameDoesNotFail() {
        SignedIn.app();
        backend.on(GOODS, "{\"code\":0,\"data\":[]}");
        // UpkeepFragment is removed right after it is added, before its request can be answered.
        Fragment fragment = UpkeepFragment.newInstance(2);
        host(fragment).getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // The wait lasts at least 500 ms after the request is seen, so the answer reaches the
        // detached fragment; an exception there fails the test.
        long end = System.currentTimeMillis() + 500;
        TestBackend.idleUntil(() -> backend.request(GOODS) != null && System.currentTimeMillis() > end);
        // A null activity shows that the fragment really was detached.
        assertNull(fragment.getActivity());
    }

    /**
     * Builds one featured item; type chooses what a tap opens, and infoId is the id prefixed with
     * "i".
     */
    private static String sift(String id, String title, String type) {
        return "{\"id\":\"" + id + "\",\"infoId\":\"i" + id + "\",\"title\":\"" + title + "\",\"type\":\"" + type
                + "\",\"createTime\":\"3小时前\",\"introduce\":\"\",\"countRelated\":\"5\",\"countComment2\":\"2\",\"affiliation\":\"\",\"coverUrl\":\"\"}";
    }

    @Test
    public void siftListsTheFeaturedItemsAndOpensASubject() {
        SignedIn.app();
        // The second item has type "1", which the test expects to open SubjectActivity.
        backend.on(GIFTS, "{\"code\":0,\"data\":[" + sift("41", "夏季养车", "4") + "," + sift("42", "自驾专题", "1") + "]}");
        Fragment fragment = SiftFragment.newInstance(0);
        FragmentActivity activity = host(fragment);
        View list = fragment.getView().findViewById(R.id.listView);
        TestBackend.idleUntil(() -> adapter(list) != null);
        // The first page is requested with num=0.
        assertTrue(backend.request(GIFTS).contains("num=0"));
        // As with the goods, two items plus the empty first row make 3.
        assertEquals(3, adapter(list).getCount());
        View row = adapter(list).getView(2, null, (android.view.ViewGroup) list);
        assertEquals("自驾专题", ((TextView) row.findViewById(R.id.tv_msg_title)).getText().toString());
        assertEquals("3小时前", ((TextView) row.findViewById(R.id.tv_msg_time)).getText().toString());
        // The tap goes to the row's inner layout, not to the list's item click.
        row.findViewById(R.id.mLinearLayout_msg).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubjectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("i42", next.getStringExtra("infoId"));
    }

    @Test
    public void siftSaysSoWhenThereIsNothingAndReloadsOnPush() {
        // Unlike the other tests, this one does not sign in first.
        backend.on(GIFTS, "{\"code\":0,\"data\":[]}");
        host(SiftFragment.newInstance(0));
        TestBackend.idleUntil(() -> ShadowToast.showedToast("无更多数据"));
        // Sending this broadcast action makes the fragment request the first page again.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.dsyc.massageup.xian"));
        TestBackend.idleUntil(() -> backend.requests.size() >= 2);
        // The second recorded request goes to the featured items route again.
        assertTrue(backend.requests.get(1).startsWith(GIFTS));
    }

    /**
     * createdDate is epoch milliseconds; the list shows it as a date.
     */
    private static String article(int id, String title, int comments) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"content\":\"c\",\"createdDate\":1514736000000,\"newsType\":1,"
                + "\"briefInfo\":\"b\",\"refmsgUrl\":\"\",\"titlePicUrl\":\"\",\"commentsCount\":" + comments + ",\"collected\":false}";
    }

    @Test
    public void newsListsTheArticlesAndOpensOne() {
        // With the token set this way the list is expected from /si/news/list, not from the token
        // route that the next test uses.
        SignedIn.app().setToken("");
        backend.on("/si/news/list", "{\"code\":0,\"data\":{\"totalElements\":2,\"content\":[" + article(51, "车险新规", 3) + ","
                + article(52, "油价调整", 0) + "]}}");
        NewActivity fragment = new NewActivity();
        FragmentActivity activity = host(fragment);
        ListView list = fragment.getView().findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        // Pages are requested by index, starting at 0.
        assertTrue(backend.request("/si/news/list").contains("index=0"));
        int header = list.getHeaderViewsCount();
        // Header and footer views are subtracted so that only article rows are counted.
        assertEquals(2, list.getAdapter().getCount() - header - list.getFooterViewsCount());
        // The first article row comes right after the headers.
        View row = list.getAdapter().getView(header, null, list);
        assertEquals("车险新规", ((TextView) row.findViewById(R.id.tvTtitle)).getText().toString());
        // The comment count is shown after two spaces.
        assertEquals("评论  3", ((TextView) row.findViewById(R.id.tvCommentCount)).getText().toString());
        // The date is formatted in the JVM default zone, so the expected text is computed the same
        // way.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(1514736000000L)),
                ((TextView) row.findViewById(R.id.tvCreate)).getText().toString());
        // Position 2 reaches the second article only when the list has exactly one header row.
        list.performItemClick(null, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDetailedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("油价调整", ((NewInfo) next.getSerializableExtra("NewInfo")).getTitle());
    }

    @Test
    public void newsOfASignedInUserShowNothingWhenTheServerRefuses() throws Exception {
        SignedIn.app();
        // The signed-in user's route refuses with code 1.
        backend.on("/si/news/listWithToken", "{\"code\":1}");
        NewActivity fragment = new NewActivity();
        FragmentActivity activity = host(fragment);
        ListView list = fragment.getView().findViewById(R.id.list);
        // Even on a refusal an adapter is set, so the test can wait for it.
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        // The signed-in token, t1, is sent as a parameter.
        assertTrue(backend.request("/si/news/listWithToken").contains("token=t1"));
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // With no article rows, a tap at position 1 starts nothing.
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Builds a mileage entry holding only a name and an action.
     */
    private static MileageInfo item(String name, String action) {
        MileageInfo info = new MileageInfo();
        info.setName(name);
        info.setAction(action);
        return info;
    }

    @Test
    public void changeShowsOnePartPerItemOfTheMileage() {
        Mileage mileage = new Mileage();
        ArrayList<MileageInfo> infos = new ArrayList<>();
        infos.add(item("机油", "Change"));
        infos.add(item("刹车片", "Check"));
        mileage.setMileageInfos(infos);
        // The fragment takes the Mileage through its constructor, so no request is made.
        ChangeChildFragment fragment = new ChangeChildFragment(mileage);
        FragmentActivity activity = host(fragment);
        android.widget.GridView grid = fragment.getView().findViewById(R.id.mGridView);
        // The grid shows one cell per mileage entry, whatever its action.
        assertEquals(2, grid.getAdapter().getCount());
        // The change icon in cell 1 opens the shopping list with that entry's name as the title.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_top_change).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.cytetro.godcar.ShopingListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("刹车片", next.getStringExtra("title"));
    }
}
