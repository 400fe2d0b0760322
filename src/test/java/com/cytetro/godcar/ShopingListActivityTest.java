/*
 * Tests ShopingListActivity, opened with a ShopType extra for car model 9 and part type 1. On
 * start it requests the parts (PARTS) and the type's labels (LABELS), then fills a pull-to-refresh
 * list and a filter bar. A tapped part starts ProductActivity with its PartId. Picking a label
 * value from the filter popup, pulling up and choosing a sort each send PARTS again; a pull-up
 * appends a page to the rows, while a sort replaces them. backend.requests is cleared before such
 * steps, so waiting for request(PARTS) waits for the new request.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytetro.bean.ShopType;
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

/** The parts of one part type for the car's model, with a bar of filters (brand and the type's labels). */
@RunWith(RobolectricTestRunner.class)
public class ShopingListActivityTest {
    /**
     * Endpoint paths shared by the canned replies and the request checks.
     */
    private static final String PARTS = "/si/part/filterPartId";
    private static final String LABELS = "/si/part/getPartTypeLabel";

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Sets both the title extra and the ShopType; autoTypeId 9 and partTypeId "1" are expected in
     * the PARTS request, and the title "机油" in the header.
     */
    private static ShopingListActivity open() {
        ShopType type = new ShopType();
        type.setAutoTypeId(9);
        type.setPartTypeId("1");
        type.setNameChn("机油");
        type.setMatchCount(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopingListActivity.class);
        intent.putExtra("title", "机油");
        intent.putExtra("ShopType", type);
        return Robolectric.buildActivity(ShopingListActivity.class, intent).setup().get();
    }

    /**
     * minPrice is sent as a number; 19.9 is expected to show as "￥19.9".
     */
    private static String part(int partId, String name, double price) {
        return "{\"autoTypeId\":9,\"partTypeId\":1,\"partId\":" + partId + ",\"partName\":\"" + name + "\",\"productCount\":3,"
                + "\"saleCount\":12,\"minPrice\":" + price + ",\"image\":\"\",\"is_cooperation\":\"0\"}";
    }

    /**
     * Every value belongs to property 1, the only dict_label entry, 粘度.
     */
    private static String label(String valueId, String name) {
        return "{\"propertyId\":\"1\",\"propertyValueId\":\"" + valueId + "\",\"propertyValueName\":\"" + name + "\"}";
    }

    @Test
    public void listsThePartsOpensOneAndFiltersByALabel() {
        backend.on(PARTS, "{\"code\":0,\"data\":[" + part(21, "嘉实多 5W-40", 19.9) + "," + part(22, "美孚 0W-20", 300) + "]}");
        backend.on(LABELS, "{\"code\":0,\"dict_label\":[{\"propertyId\":\"1\",\"propertyName\":\"粘度\"}],"
                + "\"dict\":[" + label("31", "5W-40") + "," + label("32", "0W-20") + "]}");
        ShopingListActivity activity = open();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
        HorizontalListView bar = activity.findViewById(R.id.mHorizontalListView);
        // Both replies are awaited, since each fills a different view.
        TestBackend.idleUntil(() -> list.getAdapter() != null && bar.getAdapter() != null);
        assertEquals("机油", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(backend.request(PARTS).contains("autoTypeId=9"));
        assertTrue(backend.request(PARTS).contains("partTypeId=1"));
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(2, rows.getCount());
        assertEquals("美孚 0W-20", ((TextView) rows.getView(1, null, list).findViewById(R.id.text_title_shop)).getText().toString());
        assertEquals("￥19.9", ((TextView) rows.getView(0, null, list).findViewById(R.id.text_price_shop)).getText().toString());

        // the first data row comes after the list's header row
        list.performItemClick(null, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());
        // Position 2 is the second part after the header row, so PartId is 22.
        assertEquals(22L, next.getLongExtra("PartId", 0));

        // the bar holds the brand column, then the type's labels
        assertEquals(2, bar.getAdapter().getCount());
        // Position 1 is the label 粘度; tapping it shows a popup whose grid holds that label's
        // values from dict.
        bar.performItemClick(null, 1, 1);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView values = popup.getContentView().findViewById(R.id.mGridView);
        assertEquals(2, values.getAdapter().getCount());
        backend.requests.clear();
        // Value 1 is 0W-20 with propertyValueId 32; it goes out as parameter1Id=32, and the bar
        // entry then shows the picked value's name.
        values.performItemClick(null, 1, 1);
        TestBackend.idleUntil(() -> backend.request(PARTS) != null);
        assertTrue(backend.request(PARTS).contains("parameter1Id=32"));
        assertEquals("0W-20", ((TextView) bar.getAdapter().getView(1, null, bar).findViewById(R.id.text_bg)).getText().toString());
    }

    @Test
    public void pullingUpAddsTheNextPageAndASortLoadsAFreshList() {
        String first = "{\"code\":0,\"data\":[" + part(21, "嘉实多 5W-40", 19.9) + "," + part(22, "美孚 0W-20", 300) + "]}";
        backend.on(PARTS, first);
        ShopingListActivity activity = open();
        PullToRefreshListView pull = activity.findViewById(R.id.listView);
        ListView list = pull.getRefreshableView();
        TestBackend.idleUntil(() -> list.getAdapter() != null);

        backend.on(PARTS, "{\"code\":0,\"data\":[" + part(23, "壳牌 5W-30", 99) + "]}");
        backend.requests.clear();
        long t = SystemClock.uptimeMillis();
        // The three events drag from y 400 up to y 100, a pull up that the test expects to request
        // page=1.
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
        // Waiting for a count other than 2 means the next page's reply has been applied; 2 + 1
        // gives 3 rows with the new part last.
        TestBackend.idleUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() != 2);
        assertTrue(backend.request(PARTS).contains("page=1"));
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(3, rows.getCount());
        assertEquals("壳牌 5W-30", ((TextView) rows.getView(2, null, list).findViewById(R.id.text_title_shop)).getText().toString());

        backend.on(PARTS, first);
        // The volume sort is answered with the first reply again, so the count drops from 3 back
        // to 2 instead of growing.
        activity.findViewById(R.id.mLinearLayout_type_volume).performClick();
        TestBackend.idleUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() != 3);
        assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void aTypeWithNoPartsSaysThereIsNoMore() {
        // An empty data array on the first load is expected to give the no-more-data toast.
        backend.on(PARTS, "{\"code\":0,\"data\":[]}");
        open();
        TestBackend.idleUntil(() -> "暂无更多数据!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
