/*
 * Tests the parts product list and the product page it leads to. open() passes AutoTypeId,
 * PartTypeId and PartId as long extras. The screen asks filterPartProductLabel for the site
 * entries of its horizontal list and filterPartProduct for the rows of its pull-to-refresh list.
 * Picking a product starts ProductWebActivity with the product as the part extra; that page picks
 * the URL it loads and handles the collection star.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.bean.bean.Product;
import com.cytetro.testing.TestBackend;
import com.cytetro.widget.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The product list that the parts list opens for one part, and the product page it opens. */
@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Canned site answer with a single site; its counts feed the all entry at the head of the
     * horizontal list.
     */
    private static final String SITES = "{\"code\":0,\"data\":[{\"siteName\":\"京东\",\"siteId\":1,\"siteCount\":2,"
            + "\"productCount\":2,\"zyCount\":\"1\"}]}";

    /**
     * Builds one product's JSON. The id fills partProductId and both links, and convert fills
     * convert_result, which decides which link the product page loads.
     */
    private static String product(String name, String convert, long id) {
        return "{\"logoUri\":\"\",\"image\":\"\",\"uri\":\"http://shop.example/p" + id + "\",\"siteId\":1,"
                + "\"fullname\":\"" + name + "\",\"sales\":5,\"price\":199,\"collected\":0,\"partProductId\":" + id + ","
                + "\"is_cooperation\":\"0\",\"link_android\":\"http://shop.example/app" + id + "\",\"convert_result\":\""
                + convert + "\",\"shop_logo_uri\":\"\",\"type_code\":\"1\"}";
    }

    private ProductActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class)
                .putExtra("AutoTypeId", 7L).putExtra("PartTypeId", 3L).putExtra("PartId", 11L);
        return Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
    }

    /**
     * The refreshable view is the inner ListView. Its adapter is a HeaderViewListAdapter, so
     * product counts and rows come from the wrapped adapter.
     */
    private static ListView list(ProductActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
    }

    @Test
    public void listsThePartsProductsAndOpensTheChosenOne() {
        backend.on("/si/part/filterPartProductLabel", SITES);
        backend.on("/si/part/filterPartProduct", "{\"code\":0,\"data\":[" + product("机油滤清器", "1", 21) + ","
                + product("空气滤清器", "0", 22) + "]}");
        ProductActivity activity = open();
        TestBackend.idleUntil(() -> list(activity).getAdapter() != null);
        // Unwrapping drops the header row, so the count is the two products and getView(1) is the
        // second product, 空气滤清器.
        ListAdapter adapter = ((HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter();
        assertEquals(2, adapter.getCount());
        TextView title = adapter.getView(1, null, list(activity)).findViewById(R.id.text_title_shop);
        assertEquals("空气滤清器", title.getText().toString());
        String sent = backend.request("/si/part/filterPartProduct");
        // The request carries the intent's AutoTypeId 7 and PartId 11 as autoTypeId and partId.
        assertEquals(true, sent.contains("autoTypeId=7") && sent.contains("partId=11"));

        // The pull-to-refresh list has a header row, so its first product is at position 1.
        list(activity).performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("机油滤清器", ((Product) next.getExtras().get("part")).getFullname());

        // A product whose convert_result is "1" shows its partner's Android link.
        ProductWebActivity page = Robolectric.buildActivity(ProductWebActivity.class, next).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://shop.example/app21", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theAllEntrysArrowAreaOpensNothing() {
        backend.on("/si/part/filterPartProductLabel", SITES);
        backend.on("/si/part/filterPartProduct", "{\"code\":0,\"data\":[" + product("机油滤清器", "1", 21) + "]}");
        ProductActivity activity = open();
        HorizontalListView sites = activity.findViewById(R.id.mHorizontalListView);
        TestBackend.idleUntil(() -> sites.getAdapter() != null);
        // Position 0 of the site list is the all entry; its label is checked before its re_touch
        // area is tapped.
        View all = sites.getAdapter().getView(0, null, sites);
        assertEquals("全部(2)", ((TextView) all.findViewById(R.id.text_bg)).getText().toString());
        all.findViewById(R.id.re_touch).performClick();
        // Tapping that area must not open a popup window, which the application shadow would
        // otherwise record as its latest.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void aServerErrorShowsNoProducts() {
        backend.on("/si/part/filterPartProductLabel", SITES);
        backend.on("/si/part/filterPartProduct", "{\"code\":1,\"msg\":\"参数错误\"}");
        ProductActivity activity = open();
        TestBackend.idleUntil(() -> backend.request("/si/part/filterPartProduct") != null);
        // Once the request is recorded, idling the main looper lets the code 1 answer be handled,
        // and that answer sets no adapter.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(list(activity).getAdapter());
    }

    @Test
    public void aPullDownThatFindsNothingEndsItsRefresh() {
        backend.on("/si/part/filterPartProductLabel", SITES);
        backend.on("/si/part/filterPartProduct", "{\"code\":0,\"data\":[" + product("机油滤清器", "1", 21) + "]}");
        ProductActivity activity = open();
        TestBackend.idleUntil(() -> list(activity).getAdapter() != null);
        // From here on the product path answers with an empty list, and the refresh receives that
        // list.
        backend.on("/si/part/filterPartProduct", "{\"code\":0,\"data\":[]}");
        PullToRefreshListView pull = activity.findViewById(R.id.listView);
        long t = SystemClock.uptimeMillis();
        // The three touches drag 300 pixels downward, from y=100 to y=400, which the
        // pull-to-refresh view treats as a pull and answers with a refresh.
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
        // The empty answer empties the wrapped adapter. The view's first child is then hidden,
        // which the test takes as the end of the refresh.
        TestBackend.idleUntil(() -> ((HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter().getCount() == 0);
        assertEquals(View.GONE, pull.getChildAt(0).getVisibility());
    }

    @Test
    public void theProductPagesStarCollectsTheProduct() {
        Product part = new Product();
        part.setPartProductId(21L);
        // collected 0 makes a tap on the star an add, answered by the collections/add path.
        part.setCollected(0);
        part.setConvert_result("0");
        backend.on("/si/collections/add", "{\"code\":0}");
        ProductWebActivity page = Robolectric.buildActivity(ProductWebActivity.class,
                new Intent().putExtra("part", part)).setup().get();
        page.findViewById(R.id.imgCollection).performClick();
        TestBackend.idleUntil(() -> "添加收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The added item is identified by partProductId 21, sent as typeId=21.
        assertEquals(true, backend.request("/si/collections/add").contains("typeId=21"));
    }
}
