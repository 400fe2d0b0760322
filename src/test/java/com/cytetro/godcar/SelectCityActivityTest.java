/*
 * Checks SelectCityActivity. It loads the user's chosen cities and the full province and city
 * tree, shows provinces on the left, the tapped province's cities on the right, and the chosen
 * cities in a grid. Adding stops at three with a toast. The save button sends the chosen ids, sets
 * a result and finishes. SignedIn.app() runs before the activity is built in each test.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;

import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older choice of violation-query cities (at most three) that the older violation screen opens. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * lat and lng are empty strings; only the id and name matter to the checks.
     */
    private static String city(int id, String name) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"lat\":\"\",\"lng\":\"\"}";
    }

    @Test
    public void addsCitiesUpToThreeAndSavesThem() {
        SignedIn.app();
        backend.on("/si/illegal/getchoosecity", "{\"code\":0,\"data\":[" + city(1, "广州") + "," + city(2, "深圳") + "]}");
        backend.on("/si/illegal/allcity", "{\"code\":0,\"data\":["
                + "{\"province\":\"广东\",\"result\":[" + city(1, "广州") + "," + city(2, "深圳") + "]},"
                + "{\"province\":\"湖南\",\"result\":[" + city(3, "长沙") + "," + city(4, "株洲") + "]}]}");
        backend.on("/si/illegal/addusercity", "{\"code\":0}");
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        ListView provinces = activity.findViewById(R.id.listview_left);
        GridView chosen = activity.findViewById(R.id.gridView);
        // The grid count is awaited too: it reaches 2 only once the getchoosecity reply, 广州 and
        // 深圳, has been applied.
        TestBackend.idleUntil(() -> provinces.getAdapter() != null && backend.request("/si/illegal/getchoosecity") != null
                && chosen.getAdapter().getCount() == 2);
        assertEquals(2, provinces.getAdapter().getCount());

        // Position 1 is 湖南, whose result holds 长沙 and 株洲, so the right list shows 2 cities.
        provinces.performItemClick(null, 1, 1);
        ListView cities = activity.findViewById(R.id.listview_right);
        assertEquals(2, cities.getAdapter().getCount());
        cities.performItemClick(null, 0, 0);
        // Adding 长沙, id 3, makes three chosen cities; the next tap on 株洲 is refused and the grid
        // stays at 3.
        assertEquals(3, chosen.getAdapter().getCount());
        cities.performItemClick(null, 1, 1);
        assertEquals("最多只能选择三个城市", ShadowToast.getTextOfLatestToast());
        assertEquals(3, chosen.getAdapter().getCount());

        activity.findViewById(R.id.relactiveRegistered).performClick();
        TestBackend.idleUntil(activity::isFinishing);
        String sent = backend.request("/si/illegal/addusercity");
        // The ids go out in the order chosen, joined with a comma and a space: 1, 2, 3; the test
        // expects userid=7 for the signed-in user.
        assertTrue(sent, sent.contains("userid=7") && sent.contains("cityids=1, 2, 3"));
        // The caller receives result code 8888 with the string extra "result" set to "保存城市".
        assertEquals(8888, shadowOf(activity).getResultCode());
        assertEquals("保存城市", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void aServerErrorOnTheCityListIsShown() {
        SignedIn.app();
        backend.on("/si/illegal/allcity", "{\"code\":1}");
        Robolectric.buildActivity(SelectCityActivity.class).setup();
        // With code 1 for the city tree the test only waits for the network error toast;
        // showedToast matches any toast shown, not just the latest.
        TestBackend.idleUntil(() -> ShadowToast.showedToast("网络出错，请稍后再试！"));
    }
}
