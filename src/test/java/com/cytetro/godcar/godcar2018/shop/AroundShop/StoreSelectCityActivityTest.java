/*
 * Covers the city picker for the shop search. Provinces from the cityShop answer fill the left
 * list, and tapping one fills the right list with its cities. Picking a city finishes with result
 * code 23 and its name and coordinates as strings. The second test starts from the shop list,
 * opens the picker, backs out without a pick, and hands the picker's result back to the list by
 * hand. The third checks the toast for a server error code.
 */
package com.cytetro.godcar.godcar2018.shop.AroundShop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Picking a city for the shop search: provinces on the left, their cities on the right; a pick answers code 23. */
@RunWith(RobolectricTestRunner.class)
public class StoreSelectCityActivityTest {

    private static final String CITIES = "/si/shop/cityShop";

    @Rule
    public TestBackend backend = new TestBackend();

    private StoreSelectCityActivity open() {
        // Only the string forms of the point are needed here; the shop list also passes them as
        // doubles.
        Intent intent = new Intent().putExtra("cityTv", "西安").putExtra("flat", "34.26").putExtra("flog", "108.94");
        return Robolectric.buildActivity(StoreSelectCityActivity.class, intent).setup().get();
    }

    @Test
    public void pickingACityReturnsItsNameAndPoint() {
        // Two provinces; the first holds two cities, and the second of those is the one picked
        // below.
        backend.on(CITIES, "{\"code\":0,\"data\":["
                + "{\"province\":\"陕西\",\"result\":[{\"id\":\"1\",\"name\":\"西安市\",\"lat\":\"34.26\",\"lng\":\"108.94\"},"
                + "{\"id\":\"2\",\"name\":\"宝鸡市\",\"lat\":\"34.36\",\"lng\":\"107.24\"}]},"
                + "{\"province\":\"广东\",\"result\":[{\"id\":\"3\",\"name\":\"深圳市\",\"lat\":\"22.54\",\"lng\":\"114.06\"}]}]}");
        StoreSelectCityActivity activity = open();
        // The top city comes from the cityTv extra, so it is set before any answer arrives.
        assertEquals("西安", ((TextView) activity.findViewById(R.id.top_city)).getText().toString());
        ListView provinces = activity.findViewById(R.id.listview_left);
        TestBackend.idleUntil(() -> provinces.getAdapter() != null && provinces.getAdapter().getCount() == 2);

        // Tapping province 0 fills the right list with that province's cities, here 2.
        shadowOf(provinces).performItemClick(0);
        ListView cities = activity.findViewById(R.id.listview_right);
        assertEquals(2, cities.getAdapter().getCount());
        // Position 1 is the second city of the first province, so the result carries that city's
        // name, lat 34.36 and lng 107.24.
        shadowOf(cities).performItemClick(1);

        assertTrue(activity.isFinishing());
        assertEquals(23, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("宝鸡市", result.getStringExtra("cityname"));
        assertEquals("34.36", result.getStringExtra("citylat"));
        assertEquals("107.24", result.getStringExtra("citylng"));
    }

    @Test
    public void backWithoutAPickSearchesShopsAtThePointTheListGave() {
        // the shop list as the shop tab opens it, then its city picker
        Intent shops = new Intent().putExtra("cityTv", "西安").putExtra("flat", "34.26").putExtra("flog", "108.94")
                .putExtra("latt", 34.26).putExtra("lont", 108.94);
        StoreListActivity list = Robolectric.buildActivity(StoreListActivity.class, shops).setup().get();
        // Waits for the list's first search, so clearing the log later separates it from the
        // search that follows the picker.
        TestBackend.idleUntil(() -> backend.request("/si/shop/surroundingShop") != null);
        list.findViewById(R.id.tv_city).performClick();
        // The picker is built from the exact intent the list started for a result, so it gets
        // whatever extras the list passed on.
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        StoreSelectCityActivity picker = Robolectric.buildActivity(StoreSelectCityActivity.class, pick).setup().get();
        picker.findViewById(R.id.relativeBack).performClick();

        backend.requests.clear();
        // Robolectric does not return results between activities by itself, so the picker's result
        // code and Intent are handed to the list with the original request intent.
        shadowOf(list).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestBackend.idleUntil(() -> backend.request("/si/shop/surroundingShop") != null);
        String search = backend.request("/si/shop/surroundingShop");
        // With no city picked, the new search uses the list's own point, 34.26 and 108.94, as lat2
        // and lng2.
        assertTrue(search, search.contains("lat2=34.26") && search.contains("lng2=108.94"));
    }

    @Test
    public void aServerErrorCodeSaysTheNetworkFailed() {
        // Code 500 with no message gives a fixed network-error toast. The shop list, by contrast,
        // shows the server's message for a non-zero code.
        backend.on(CITIES, "{\"code\":500}");
        open();
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络出错，请稍后再试！", ShadowToast.getTextOfLatestToast());
    }
}
