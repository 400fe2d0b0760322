/*
 * Tests two product lists against TestBackend: godcar.IndexActivity, opened with a ShopType, and
 * shop.IndexActivity, reached through ShopSearchActivity's search button. shop() builds a product
 * object and SHOPS wraps two of them. Each test waits for the list adapter, then checks the title,
 * the row texts, the request parameters and the intent a row tap starts, or the toast for an empty
 * or failed load.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.bean.ShopInfo;
import com.cytetro.bean.ShopType;
import com.cytetro.shop.ActivityIndexDetailed;
import com.cytetro.shop.ShopSearchActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The parts lists: the older one (godcar.IndexActivity, for a part type of a car) and the shop copy
 * that the parts search opens with its keyword. Both list the products the server finds and open one.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Fields derive from the id: sales are 10 + id, so id 2 gives 12, partProductId is 100 + id,
     * and is_cooperation alternates between "1" and "0".
     */
    private static String shop(int id, String name) {
        StringBuilder json = new StringBuilder("{\"id\":" + id + ",\"siteId\":1,\"goodsId\":\"g" + id + "\",\"collected\":0,"
                + "\"price\":199,\"sales\":" + (10 + id) + ",\"fullname\":\"" + name + "\",\"uri\":\"\",\"logoUri\":\"jd\","
                + "\"image\":\"\",\"brandId\":2,\"partTypeId\":3,\"partProductId\":" + (100 + id) + ",\"autoTypeId\":\"7\","
                + "\"is_cooperation\":\"" + (id % 2) + "\",\"link_android\":\"\",\"convert_result\":\"0\",\"shop_logo_uri\":\"\"");
        // Appends level1Filter1Id through level1Filter10Id, all 0, so every filter field is
        // present in each product.
        for (int i = 1; i <= 10; i++) {
            json.append(",\"level1Filter").append(i).append("Id\":0");
        }
        return json.append('}').toString();
    }

    /**
     * Two products with ids 1 and 2, in that order.
     */
    private static final String SHOPS = "{\"code\":0,\"data\":[" + shop(1, "壳牌机油") + "," + shop(2, "美孚机油") + "]}";

    private static IndexActivity openOlder() {
        ShopType type = new ShopType();
        type.setAutoTypeId(7);
        type.setPartTypeId("3");
        type.setNameChn("机油");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class)
                .putExtra("title", "机油").putExtra("ShopType", type);
        return Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
    }

    /**
     * Binds a fresh row view for the position and reads one of its texts.
     */
    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void olderListShowsTheProductsOfThePartTypeAndOpensOne() {
        backend.on("/si/part/filterPartId", SHOPS);
        IndexActivity activity = openOlder();
        ListView list = activity.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        assertEquals("机油", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // Row 0 is the pull-to-refresh header.
        assertEquals("icon美孚机油", row(list, 2, R.id.tvFullname));
        // 月销量:12 is the 10 + 2 sales of product 2.
        assertEquals("月销量:12", row(list, 2, R.id.tvSales));
        String sent = backend.request("/si/part/filterPartId");
        // The ShopType's ids become request parameters, with paging starting at page 0.
        assertTrue(sent, sent.contains("autoTypeId=7") && sent.contains("partTypeId=3") && sent.contains("page=0"));
        // A second request for the filter dictionary also carries the part type.
        assertTrue(backend.request("/si/part/getPartFilterDictId").contains("partTypeId=3"));

        // Position 1 is the first product, right after the header.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityIndexDetailed.class.getName(), next.getComponent().getClassName());
        assertEquals("壳牌机油", ((ShopInfo) next.getSerializableExtra("ShopInfo")).getFullname());
    }

    @Test
    public void olderListSaysSoWhenNothingIsFound() {
        backend.on("/si/part/filterPartId", "{\"code\":0,\"data\":[]}");
        openOlder();
        // An empty data array is reported as no more data.
        TestBackend.idleUntil(() -> "无更多数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void olderListSaysSoWhenTheRequestFails() {
        // No answer is registered for the path, so the load fails and the failure toast is
        // expected.
        openOlder();
        TestBackend.idleUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    private com.cytetro.shop.IndexActivity searchFor(String word) {
        // Goes through the real search screen and builds the results list from the intent it
        // started, so the keyword extra is the one the app sends.
        ShopSearchActivity search = Robolectric.buildActivity(ShopSearchActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.etKeyword)).setText(word);
        search.findViewById(R.id.btnSearch).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        return Robolectric.buildActivity(com.cytetro.shop.IndexActivity.class, next).setup().get();
    }

    @Test
    public void searchListsTheProductsOfTheKeyword() {
        backend.on("/si/part/filterPartNew", SHOPS);
        com.cytetro.shop.IndexActivity activity = searchFor("机油");
        ListView list = activity.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        assertEquals("机油", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // The wrapped adapter excludes the header and counts only the two products.
        assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        // Position 1 is the first product, which has a price of 199.
        assertEquals("单价:199", row(list, 1, R.id.tv_price_dian));
        // The row's name gets the shop's logo in front once it has been fetched (here the stand-in's 404).
        TextView name = list.getAdapter().getView(2, null, list).findViewById(R.id.tvFullname);
        // The icon prefix is added only after an asynchronous fetch, so the test waits for it
        // instead of reading it once.
        TestBackend.idleUntil(() -> name.getText().toString().equals("icon美孚机油"));
        assertTrue(backend.request("/si/part/filterPartNew").contains("fullname=机油"));

        // Position 2, after the header, is the second product.
        list.performItemClick(null, 2, 2);
        Intent next = shadowOf((Activity) activity).getNextStartedActivity();
        assertEquals("美孚机油", ((ShopInfo) next.getSerializableExtra("ShopInfo")).getFullname());
    }

    @Test
    public void searchSaysSoWhenNothingIsFound() {
        backend.on("/si/part/filterPartNew", "{\"code\":0,\"data\":[]}");
        // An empty result for the keyword gives the same toast as the older list.
        searchFor("雨刮");
        TestBackend.idleUntil(() -> "无更多数据".equals(ShadowToast.getTextOfLatestToast()));
    }
}
