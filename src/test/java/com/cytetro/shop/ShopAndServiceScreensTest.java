/*
 * Robolectric tests for the shop and service screens, run against the TestBackend rule. Each test
 * registers a canned JSON answer for a request path and builds the activity. It then waits with
 * idleUntil until the asynchronous load shows up on the views, and checks text, adapter counts,
 * started intents and the recorded request text. The shop and step helpers build the JSON rows,
 * with the id repeated in several fields so that later asserts can tell the rows apart.
 */
package com.cytetro.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.bean.ServiceInfo;
import com.cytetro.bean.WaresDetail;
import com.cytetro.bean.WaresInfo;
import com.cytetro.godcar.R;
import com.cytetro.service.CommentListActivity;
import com.cytetro.service.ServiceDetailedActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopAndServiceScreensTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Casts the found view to TextView, so the id must name a TextView in the activity's layout. A
     * missing id fails with a null dereference and any other view type with a ClassCastException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * One merchant row as JSON. The id goes into both "id" and the address, so shop(2, ...)
     * carries addr "示例路2号", which the detail screen is later expected to show.
     */
    private static String shop(int id, String name) {
        return "{\"id\":" + id + ",\"areaCityId\":1,\"cnName\":\"" + name + "\",\"locationX\":1.0,\"locationY\":2.0,"
                + "\"distance\":300,\"logoPath\":\"a.png\",\"enName\":\"e\",\"addr\":\"示例路" + id + "号\",\"isGroup\":false,"
                + "\"serviceType\":0,\"merchantType\":0,\"serviceCount\":3,\"score\":4}";
    }

    @Test
    public void nearShopsListsTheShopsAndOpensOne() {
        backend.on("/si/user/getMerchantListInPage", "{\"code\":0,\"data\":[" + shop(1, "一号店") + "," + shop(2, "二号店") + "]}");
        NearShopActivity activity = Robolectric.buildActivity(NearShopActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // The list is filled after setup returns, so the adapter can still be null or empty here.
        // The wait has to come before any count is read.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int header = list.getHeaderViewsCount();
        // A list with header or footer views counts them in its adapter, so two shops plus, say,
        // one header and no footer gives 3.
        assertEquals(2 + header + list.getFooterViewsCount(), list.getAdapter().getCount());
        // Headers come first, so position header + 1 is the second shop, the one named "二号店".
        WaresInfo second = (WaresInfo) list.getAdapter().getItem(header + 1);
        assertEquals("二号店", second.getCnName());
        // The view argument is null and the id equals the position. The click handler is expected
        // to look the shop up by position only.
        list.performItemClick(null, header + 1, header + 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailedActivity.class.getName(), next.getComponent().getClassName());

        // Registered only now, after the click but before the detail screen exists, so the detail
        // screen's own request gets this answer.
        backend.on("/si/service/getShopDetailById", "{\"code\":0,\"data\":{\"mobile\":\"010-1\",\"sellOut\":12,"
                + "\"shopsImages\":[{\"url\":\"1.png\"},{\"url\":\"2.png\"}]}}");
        // Built from the captured intent, so the title and address come from the extras the list
        // put in.
        ShopDetailedActivity detail = Robolectric.buildActivity(ShopDetailedActivity.class, next).setup().get();
        assertEquals("二号店", text(detail, R.id.tvTitle));
        assertEquals("示例路2号", text(detail, R.id.tvDistance));
        TestBackend.idleUntil(() -> text(detail, R.id.adgallerytxt).length() > 0);
        // sellOut 12 in the stubbed answer becomes "共售12单".
        assertEquals("共售12单", text(detail, R.id.adgallerytxt));
        // merchantId=2 ties the request to the clicked shop, whose id is 2.
        assertTrue(backend.request("/si/service/getShopDetailById").contains("merchantId=2"));
    }

    @Test
    public void nearShopsShowsAnEmptyListWhenTheServerRefuses() {
        // A non-zero code with no data.
        backend.on("/si/user/getMerchantListInPage", "{\"code\":1}");
        NearShopActivity activity = Robolectric.buildActivity(NearShopActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        // Only header and footer rows are left, so no shop row was added.
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
    }

    @Test
    public void nearShopsWaresBarListsTheShopTypesAndLoadsThePickedOne() {
        backend.on("/si/user/getMerchantListInPage", "{\"code\":0,\"data\":[" + shop(1, "一号店") + "]}");
        NearShopActivity activity = Robolectric.buildActivity(NearShopActivity.class).setup().get();
        TestBackend.idleUntil(() -> ((ListView) activity.findViewById(R.id.list)).getAdapter() != null);
        // Tapping the wares bar opens a popup window, which the shadow application records as the
        // latest one.
        activity.findViewById(R.id.relativeWares).performClick();
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        assertEquals(3, types.getAdapter().getCount());
        // A fresh row view is built for position 1 and its name area is clicked. That click is
        // expected to reload with merchantType=1 and to show "3s" in the bar.
        types.getAdapter().getView(1, null, types).findViewById(R.id.relativeName).performClick();
        // The reload is asynchronous, so the test waits for a recorded request that carries the
        // picked type.
        TestBackend.idleUntil(() -> backend.requests.stream().anyMatch(r -> r.contains("merchantType=1")));
        assertEquals("3s", text(activity, R.id.tvWares));
    }

    @Test
    public void nearShopsShowNoShopsForATypeTheServerRefuses() {
        backend.on("/si/user/getMerchantListInPage", "{\"code\":0,\"data\":[" + shop(1, "一号店") + "]}");
        NearShopActivity activity = Robolectric.buildActivity(NearShopActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // Counted before loading, this is the number of non-shop rows the list keeps.
        int rows = list.getHeaderViewsCount() + list.getFooterViewsCount();
        // Waits for exactly one shop row before the answer is switched.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 1);
        // Registered after the first load, so only the reload for the picked type sees the
        // refusal.
        backend.on("/si/user/getMerchantListInPage", "{\"code\":1}");
        activity.findViewById(R.id.relativeWares).performClick();
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        types.getAdapter().getView(2, null, types).findViewById(R.id.relativeName).performClick();
        // The wait itself is the check: the list must fall back to its header and footer rows.
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == rows);
    }

    /**
     * One service step as JSON. The id goes into "id", "orderId" and the nested detail's
     * "sequenceId"; serveId is fixed at 5.
     */
    private static String step(int id, String name) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"detail\":\"d\",\"imgPath\":\"\",\"serveId\":5,\"orderId\":" + id
                + ",\"temp\":\"\",\"serveSequenceDetails\":[{\"id\":1,\"sequenceId\":" + id
                + ",\"flagType\":1,\"detail\":\"x\",\"title\":\"t\",\"temp\":\"\"}]}";
    }

    @Test
    public void serviceDetailShowsTheServiceAndItsSteps() {
        // Two steps, so the step list is expected to show 2 rows.
        backend.on("/si/service/getServiceDetailById", "{\"code\":0,\"data\":{\"serveSequences\":[" + step(1, "检查") + "," + step(2, "更换") + "]}}");
        WaresDetail detail = new WaresDetail();
        detail.setId(5);
        detail.setShopName("一号店");
        // A distance of 1500 is shown as kilometres with two decimals, giving "1.50KM" with the
        // default locale's separator.
        detail.setDistance(1500);
        detail.setName("小保养");
        detail.setPrice("300");
        // Two prices are set, and the screen shows the platform price: "￥200", not 300.
        detail.setPlatPrice("200");
        detail.setFlagServeType("0");
        ServiceInfo info = new ServiceInfo();
        info.setServiceName("保养");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetailedActivity.class)
                .putExtra("WaresDetail", detail).putExtra("ServiceInfo", info);
        ServiceDetailedActivity activity = Robolectric.buildActivity(ServiceDetailedActivity.class, intent).setup().get();
        assertEquals("服务详情", text(activity, R.id.tvTitle));
        assertEquals("一号店", text(activity, R.id.tvName));
        assertEquals(String.format("%.2f", 1.5) + "KM", text(activity, R.id.tvDistance));
        assertEquals("￥200", text(activity, R.id.tvPrice));
        ListView list = activity.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // id=5 comes from setId(5) on the WaresDetail passed in.
        assertTrue(backend.request("/si/service/getServiceDetailById").contains("id=5"));
    }

    @Test
    public void serviceDetailShopRowOpensTheShop() {
        // Only the fields the screen reads at startup are set. Id and distance keep their
        // defaults.
        WaresDetail detail = new WaresDetail();
        detail.setShopName("一号店");
        detail.setPrice("300");
        detail.setPlatPrice("200");
        detail.setFlagServeType("0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetailedActivity.class)
                .putExtra("WaresDetail", detail).putExtra("ServiceInfo", new ServiceInfo());
        ServiceDetailedActivity activity = Robolectric.buildActivity(ServiceDetailedActivity.class, intent).setup().get();
        activity.findViewById(R.id.relativeShop).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailedActivity.class.getName(), shop.getComponent().getClassName());
        // The shop name travels to the shop screen as the "title" extra.
        assertEquals("一号店", shop.getStringExtra("title"));
    }

    @Test
    public void commentListShowsTheOwnersComments() {
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class).setup().get();
        assertEquals("车主品论", text(activity, R.id.tvTitle));
        ListView list = activity.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        // Header and footer rows are removed from the count, leaving the two comment rows.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void packagesHighlightTheChosenTab() {
        PackageActivity activity = Robolectric.buildActivity(PackageActivity.class).setup().get();
        assertEquals("爱车基本信息", text(activity, R.id.tvTitle));
        // Tapping the TH tab turns its label orange (#f76846) and leaves the DS label black.
        activity.findViewById(R.id.relativeTH).performClick();
        assertEquals(android.graphics.Color.parseColor("#f76846"), ((TextView) activity.findViewById(R.id.tvTH)).getCurrentTextColor());
        assertEquals(android.graphics.Color.parseColor("#000000"), ((TextView) activity.findViewById(R.id.tvDS)).getCurrentTextColor());
    }
}
