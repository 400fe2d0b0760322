/*
 * Covers two older screens against canned replies. ServiceActivity is a fragment, so host attaches
 * it to a bare FragmentActivity. A tapped service kind starts service.IndexActivity with a
 * ServiceInfo extra, and the test builds that activity from the intent to check the shop list it
 * loads. AllCollectActivity shows collected news in a grid and moves its pager when its tab areas
 * are clicked. The error tests check that a code 1 reply leaves a list empty or without an
 * adapter.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.bean.ServiceInfo;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The older service page (ServiceActivity, a fragment: service kinds of a category) with the shops
 * offering one (service.IndexActivity), and the older "my collections" (AllCollectActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceAndCollectTest {
    @Rule
    public TestBackend backend = new TestBackend();

    private static String service(int id, String name) {
        // Only id, count, serviceName and the price range carry values; each listed key is sent as
        // an empty string.
        StringBuilder json = new StringBuilder("{\"id\":" + id + ",\"count\":3,\"serviceName\":\"" + name + "\"");
        for (String key : new String[] {"catId", "subcatId", "serviceLogoUri", "servicePicUri", "serviceDesc", "serviceUnit",
                "serviceTimeConsumed", "serviceShopPrice", "servicePlatformPrice", "serviceRemark"}) {
            json.append(",\"").append(key).append("\":\"\"");
        }
        // minPrice 30 and maxPrice 80 are expected to show as "￥30-80".
        return json.append(",\"minPrice\":\"30\",\"maxPrice\":\"80\"}").toString();
    }

    /**
     * Builds one shop offer; distance is in metres, so 1500 is shown as "1.50千米", that is 1500 /
     * 1000 with two decimals. Each listed key is sent as an empty string.
     */
    private static String wares(int id, String shop, int metres) {
        StringBuilder json = new StringBuilder("{\"id\":" + id + ",\"distance\":" + metres + ",\"serveTime\":1,\"locationX\":0,"
                + "\"locationY\":0,\"shopName\":\"" + shop + "\",\"addr\":\"深南大道" + id + "号\",\"price\":\"60\",\"evaluationCount\":\"4\"");
        for (String key : new String[] {"logoPath", "category", "categoryName", "categorySub", "categorySubName", "serveCarType",
                "serveType", "serveTypeName", "merchantId", "name", "detail", "cityId", "platPrice", "flagServeStatus",
                "timeShelves", "timeOffShelves", "flagServeType", "flagUp", "flagGroup", "priceGroup", "flagAnyBack",
                "flagExpiredBack", "flagNoReserve", "reserveInfo", "useRule", "timeUseBegin", "timeUseEnd", "groupStock",
                "sellOut", "groupUseCount", "groupStatus", "groupAuditUserId", "groupAuditInfo", "groupAuditTime", "flagDelete",
                "score", "merchantType", "collected", "shopLogo", "serveSequences"}) {
            json.append(",\"").append(key).append("\":\"\"");
        }
        return json.append('}').toString();
    }

    private static FragmentActivity host(ServiceActivity fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so getView() is not null when host returns
        // and the first request has been started.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void servicesListTheirKindsAndOpenTheShopsOfOne() {
        backend.on("/si/service/getServiceTempletListByCategory", "{\"code\":0,\"data\":[" + service(5, "洗车") + ","
                + service(6, "打蜡") + "]}");
        backend.on("/si/service/getServiceListByServeType", "{\"code\":0,\"data\":[" + wares(1, "南山车行", 1500) + ","
                + wares(2, "福田车行", 2500) + "]}");
        ServiceActivity fragment = new ServiceActivity();
        FragmentActivity activity = host(fragment);
        ListView list = fragment.getView().findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        // Row 0 is the pull-to-refresh header.
        assertEquals("打蜡", text(list.getAdapter().getView(2, null, list), R.id.tvTitle));
        // Row 1 is 洗车, whose price text comes from 30 and 80.
        assertEquals("￥30-80", text(list.getAdapter().getView(1, null, list), R.id.tvPrice));
        // The fragment is created without arguments, and its request carries category=0.
        assertTrue(backend.request("/si/service/getServiceTempletListByCategory").contains("category=0"));

        // Position 1 is the first kind, 洗车 with id 5, which the ServiceInfo extra carries to the
        // shop list.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.cytetro.service.IndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("洗车", ((ServiceInfo) next.getSerializableExtra("ServiceInfo")).getServiceName());
        com.cytetro.service.IndexActivity shops = Robolectric.buildActivity(com.cytetro.service.IndexActivity.class, next).setup().get();
        ListView shopList = shops.findViewById(R.id.list);
        TestBackend.idleUntil(() -> shopList.getAdapter() != null);
        // The shop list also has a header row: position 1 is 南山车行 at 1500 metres and position 2 is
        // 福田车行.
        assertEquals("福田车行", text(shopList.getAdapter().getView(2, null, shopList), R.id.tvCnName));
        assertEquals("1.50千米", text(shopList.getAdapter().getView(1, null, shopList), R.id.tvRange));
        // serveType is the id of the chosen service, 5.
        assertTrue(backend.request("/si/service/getServiceListByServeType").contains("serveType=5"));
    }

    @Test
    public void aServiceErrorShowsNoKinds() {
        backend.on("/si/service/getServiceTempletListByCategory", "{\"code\":1,\"message\":\"城市未开通\"}");
        ServiceActivity fragment = new ServiceActivity();
        host(fragment);
        ListView list = fragment.getView().findViewById(R.id.list);
        // A code 1 reply still gets an adapter; only the wrapped adapter's row count shows that
        // nothing was loaded.
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    private static String info(int id, String title) {
        // createTime is a millisecond timestamp sent as a string; indexPictureUrl is empty.
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"createTime\":\"1519956000000\",\"indexPictureUrl\":\"\"}";
    }

    @Test
    public void collectionsShowTheCollectedNewsAndMoveBetweenTabs() {
        backend.on("/si/news/getCollection", "{\"code\":0,\"data\":[" + info(1, "冬季养车") + "," + info(2, "轮胎换季") + "]}");
        AllCollectActivity activity = Robolectric.buildActivity(AllCollectActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.listView);
        TestBackend.idleUntil(() -> grid.getAdapter() != null);
        // The grid has no header row, so position 1 is the second item, 轮胎换季.
        assertEquals("轮胎换季", text(grid.getAdapter().getView(1, null, grid), R.id.text_title));
        assertEquals("我的收藏", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

        ViewPager pager = activity.findViewById(R.id.pager);
        // relativeShopInfo moves the pager to page 1 and relativeWaresInfo22 moves it to page 2.
        activity.findViewById(R.id.relativeShopInfo).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.relativeWaresInfo22).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void collectionsStayEmptyWhenTheServerRefuses() throws Exception {
        backend.on("/si/news/getCollection", "{\"code\":1}");
        AllCollectActivity activity = Robolectric.buildActivity(AllCollectActivity.class).setup().get();
        TestBackend.idleUntil(() -> backend.request("/si/news/getCollection") != null);
        // The sleep and the extra idle give the reply time to be handled on the main thread; only
        // then does a null adapter show that a code 1 reply set nothing.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((GridView) activity.findViewById(R.id.listView)).getAdapter());
    }
}
