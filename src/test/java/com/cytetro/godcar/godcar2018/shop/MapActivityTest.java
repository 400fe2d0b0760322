/*
 * Tests the shop-tab fragment hosted in a bare FragmentActivity. A location is given through the
 * godcar.location property as latitude, longitude and address, and the coarse-location grant and
 * GPS provider are set up first. Each test opens the fragment, waits for the surroundingShop
 * search, and then checks the city label, the request fields, the card shown for a tapped marker,
 * or the repeat search that follows an empty answer. The property is cleared after each test so
 * the next one starts from its own value.
 */
package com.cytetro.godcar.godcar2018.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.shop.AroundShop.StoreListActivity;
import com.cytetro.godcar.godcar2018.shop.details.StoreDetailsActivity;
import com.cytetro.testing.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The shop tab: shops around the located city, a marker's card, and the way on to the list and details. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    private static final String SHOPS = "/si/shop/surroundingShop";

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Both are set by open; text reads from the fragment's view, so it needs open to have run
     * first.
     */
    private FragmentActivity host;
    private MapActivity tab;

    @Before
    public void locate() {
        // The default point for the class; a test may set its own value before calling open.
        System.setProperty("godcar.location", "34.26,108.94,西安市");
        Context app = RuntimeEnvironment.getApplication();
        // Grants coarse location and enables the GPS provider so the fragment has a usable
        // location source.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void unlocate() {
        System.clearProperty("godcar.location");
    }

    private void open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // newInstance returns a more general type, so it is cast to reach onMarkerClick and the
        // fragment's views.
        tab = (MapActivity) MapActivity.newInstance("1", "");
        // commitNow attaches the fragment at once, so its view exists when the looper is idled and
        // the asserts run.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void locatesLoadsTheShopsAroundAndShowsATappedShop() {
        // The second shop has an empty score_num and shop_hours. Its card below shows 0.0 and an
        // unknown business-hours text for them.
        backend.on(SHOPS, "{\"code\":0,\"data\":["
                + "{\"id\":\"11\",\"name\":\"大神汽修\",\"address\":\"雁塔路1号\",\"distance\":\"350\",\"lat\":\"34.25\",\"lng\":\"108.93\",\"score_num\":\"4.5\",\"shop_hours\":\"8:00-18:00\",\"shop_type\":2,\"quickly_ser\":1},"
                + "{\"id\":\"12\",\"name\":\"快点洗车\",\"address\":\"长安路2号\",\"distance\":\"2500\",\"lat\":\"34.22\",\"lng\":\"108.95\",\"score_num\":\"\",\"shop_hours\":\"\",\"shop_type\":1,\"quickly_ser\":0}]}");
        open();
        TestBackend.idleUntil(() -> backend.request(SHOPS) != null);
        // The address 西安市 is shown without its last character. The next test shows an address
        // without that ending kept whole.
        assertEquals("西安", text(R.id.tv_loc));
        String sent = backend.request(SHOPS);
        // The first search sends the located latitude as lat2, together with shop_type=0 and
        // quickly_ser=2.
        assertTrue(sent, sent.contains("lat2=34.26") && sent.contains("shop_type=0") && sent.contains("quickly_ser=2"));

        // the map draws nothing: tap the second shop's marker the way the map reports it
        MapView map = tab.getView().findViewById(R.id.bmapView);
        // zIndex is set to the shop's position in the answer, 1 for the second shop, and the
        // position matches its coordinates.
        Marker second = (Marker) map.getMap().addOverlay(new MarkerOptions().position(new LatLng(34.22, 108.95)).zIndex(1));
        // the card opens once the answer has been read
        TestBackend.idleUntil(() -> !tab.onMarkerClick(second)
                && tab.getView().findViewById(R.id.shop_show).getVisibility() == View.VISIBLE);
        assertEquals("快点洗车", text(R.id.shop_name));
        assertEquals("0.0", text(R.id.shop_rb));
        assertEquals("营业时间：未知", text(R.id.shop_time));

        // The details Intent carries the tapped shop's id, 12.
        tab.getView().findViewById(R.id.btn_look_detail).performClick();
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("12", details.getStringExtra("shopid"));

        // The message view opens the shop list with the shortened city name as cityTv.
        tab.getView().findViewById(R.id.tv_message).performClick();
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(StoreListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("西安", list.getStringExtra("cityTv"));
    }

    @Test
    public void locatesACityWhoseAddressHasNoShi() {
        // Replaces the default point before open, so this test locates in a city whose address
        // lacks the 市 ending.
        System.setProperty("godcar.location", "22.28,114.16,香港特别行政区");
        open();
        TestBackend.idleUntil(() -> backend.request(SHOPS) != null);
        assertEquals("香港特别行政区", text(R.id.tv_loc));
    }

    @Test
    public void noShopsFoundSearchesAgainUnfiltered() {
        backend.on(SHOPS, "{\"code\":0,\"data\":[]}");
        open();
        // An empty answer causes a second search; waiting for two requests shows the retry
        // happened, and its toast is then checked.
        TestBackend.idleUntil(() -> backend.requests.size() >= 2);
        assertEquals("没有找到门店，正在自动为您重新搜索~~", ShadowToast.getTextOfLatestToast());
        assertEquals("西安", text(R.id.tv_loc));
    }

    @Test
    public void stillNoShopsAfterTheRepeatSearchStopsSearching() {
        backend.on(SHOPS, "{\"code\":0,\"data\":[]}");
        open();
        TestBackend.idleUntil(() -> backend.requests.size() >= 2);
        // Runs the looper for 1.5 seconds of wall time. The count still being exactly 2 shows the
        // retry happens only once.
        long settled = System.currentTimeMillis() + 1500;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(2, backend.requests.size());
    }
}
