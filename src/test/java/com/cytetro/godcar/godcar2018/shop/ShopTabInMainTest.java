/*
 * Opens the real main screen and switches to its second tab, which holds the shop-map fragment. It
 * finds that fragment among the fragment manager's fragments, waits for its surroundingShop
 * search, and checks the city label and the card for a tapped marker. The location, permission and
 * GPS setup match the standalone map test but is done inside the test, and the location property
 * is cleared afterwards.
 */
package com.cytetro.godcar.godcar2018.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.MainActivity;
import com.cytetro.testing.TestBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop tab as the main screen holds it: its second tab shows the shops around the located city. */
@RunWith(RobolectricTestRunner.class)
public class ShopTabInMainTest {

    private static final String SHOPS = "/si/shop/surroundingShop";

    @Rule
    public TestBackend backend = new TestBackend();

    @After
    public void unlocate() {
        System.clearProperty("godcar.location");
    }

    @Test
    public void theSecondTabShowsTheShopsAround() {
        // Set before MainActivity is built, so the tab locates at this point when it loads.
        System.setProperty("godcar.location", "34.26,108.94,西安市");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Here the first shop's score and hours are both filled in, so its card shows the hours
        // behind the business-hours prefix.
        backend.on(SHOPS, "{\"code\":0,\"data\":["
                + "{\"id\":\"11\",\"name\":\"大神汽修\",\"address\":\"雁塔路1号\",\"distance\":\"350\",\"lat\":\"34.25\",\"lng\":\"108.93\",\"score_num\":\"4.5\",\"shop_hours\":\"8:00-18:00\",\"shop_type\":2,\"quickly_ser\":1},"
                + "{\"id\":\"12\",\"name\":\"快点洗车\",\"address\":\"长安路2号\",\"distance\":\"2500\",\"lat\":\"34.22\",\"lng\":\"108.95\",\"score_num\":\"3\",\"shop_hours\":\"\",\"shop_type\":1,\"quickly_ser\":0}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main screen's posted start-up work before the tab button is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.main_tab_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The map tab button moves the pager to position 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_views_container)).getCurrentItem());
        MapActivity tab = null;
        // The manager also holds fragments for other tabs, so the shop fragment is picked out by
        // its type.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MapActivity) tab = (MapActivity) f;
        }
        // A final copy, because the lambdas below cannot capture tab, which is reassigned in the
        // loop.
        final MapActivity shops = tab;
        TestBackend.idleUntil(() -> backend.request(SHOPS) != null);
        assertEquals("西安", ((TextView) shops.getView().findViewById(R.id.tv_loc)).getText().toString());

        MapView map = shops.getView().findViewById(R.id.bmapView);
        // Marker at the first shop's coordinates with zIndex 0, its position in the answer.
        Marker first = (Marker) map.getMap().addOverlay(new MarkerOptions().position(new LatLng(34.25, 108.93)).zIndex(0));
        TestBackend.idleUntil(() -> !shops.onMarkerClick(first)
                && shops.getView().findViewById(R.id.shop_show).getVisibility() == View.VISIBLE);
        assertEquals("大神汽修", ((TextView) shops.getView().findViewById(R.id.shop_name)).getText().toString());
        assertEquals("营业时间：8:00-18:00", ((TextView) shops.getView().findViewById(R.id.shop_time)).getText().toString());
    }
}
