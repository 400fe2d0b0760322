/*
 * Robolectric tests for the maintenance screen and the car list it opens, run against the
 * TestBackend rule. The app helper gives every test the token t1 and an empty car list, and each
 * test then adds a car or stubs the car-list endpoint. The first test checks how the default car's
 * data drives the maintenance request and how each node row is drawn by its mileage against the
 * car's. The carTab helper walks from the maintenance screen's car tab to the car list and waits
 * for it to load, and two tests build on it. The remaining tests cover a refused delete and a
 * screen with no car.
 */
package com.cytetro.centerpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.CarInfoActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.testing.TestBackend;
import com.cytetro.util.DialogUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExclusiveActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Sets the token that the maintenance request must carry, and empties the shared car list so
     * that only cars added by the test are seen.
     */
    private static AppRequestInfo app() {
        AppRequestInfo app = (AppRequestInfo) RuntimeEnvironment.getApplication();
        app.setToken("t1");
        app.carInfos.clear();
        return app;
    }

    /**
     * Builds one maintenance node as JSON with months fixed at 6: node(5000, "…") gives
     * {"miles":5000,"months":6,"maintDetails":[…]}.
     */
    private static String node(int miles, String details) {
        return "{\"miles\":" + miles + ",\"months\":6,\"maintDetails\":[" + details + "]}";
    }

    @Test
    public void listsTheDefaultCarsServicesByMileage() {
        CarInfo car = new CarInfo();
        car.setAutoTypeId(42);
        car.setDefFlat(true);
        car.setType("轩逸 1.6L");
        car.setMileage("8000");
        app().carInfos.add(car);
        // This endpoint's code is a JSON string "0", unlike the numeric codes in the other test
        // classes.
        backend.on("/si/maint/nodes", "{\"code\":\"0\",\"data\":["
                + node(5000, "{\"name\":\"机油\",\"action\":\"Replace\"},{\"name\":\"轮胎\",\"action\":\"Check\"}") + ","
                + node(10000, "{\"name\":\"火花塞\",\"action\":\"Replace\"}") + "]}");
        ExclusiveActivity activity = Robolectric.buildActivity(ExclusiveActivity.class).setup().get();
        // Name and mileage come straight from the default car, before any answer arrives.
        assertEquals("轩逸 1.6L", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        assertEquals("8000", ((TextView) activity.findViewById(R.id.tvMileage)).getText().toString());
        ListView list = activity.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        // typeId is the default car's autoTypeId 42, placed after the token.
        assertTrue(backend.request("/si/maint/nodes").contains("token=t1&typeId=42"));
        // The list has a header view, so its adapter is a HeaderViewListAdapter; unwrapping it
        // counts only the node rows.
        ListAdapter nodes = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(2, nodes.getCount());

        // The car is at 8000: the 5000 node lies below it and gets the grey icon, and the 10000
        // node lies above and gets the red one.
        View done = nodes.getView(0, null, list);
        assertEquals("5000公里", ((TextView) done.findViewById(R.id.tvMileage)).getText().toString());
        assertEquals(R.drawable.icon_licheng_grey,
                shadowOf(((ImageView) done.findViewById(R.id.imgIcon)).getDrawable()).getCreatedFromResId());
        ListAdapter items = ((ListView) done.findViewById(R.id.list)).getAdapter();
        assertEquals(2, items.getCount());
        // Replace is shown with the prefix "[换]" and Check with "[检]", each placed before the
        // item's name.
        assertEquals("[换] 机油", ((TextView) items.getView(0, null, list).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("[检] 轮胎", ((TextView) items.getView(1, null, list).findViewById(R.id.tvTitle)).getText().toString());
        View next = nodes.getView(1, null, list);
        assertEquals(R.drawable.icon_licheng_red,
                shadowOf(((ImageView) next.findViewById(R.id.imgIcon)).getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.relativeMileageSetting).performClick();
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(MileageSettingActivity.class.getName(), setting.getComponent().getClassName());
        // The mileage string "8000" is passed on as the int extra 8000.
        assertEquals(8000, setting.getIntExtra("Mileage", 0));
    }

    /** The car tab's list of the user's one car, loaded. */
    private MyCarInfoListActivity carTab() {
        app();
        // The maintenance stub fails, so only the car list carries data; it returns one default
        // car with id 3.
        backend.on("/si/maint/nodes", "{\"code\":\"500\"}")
                .on("/si/user/car/list", "{\"code\":\"0\",\"data\":[{\"id\":3,\"userId\":7,\"autoTypeId\":42,\"brandId\":1,"
                        + "\"brand\":\"日产\",\"series\":\"轩逸\",\"type\":\"轩逸 1.6L\",\"mileage\":\"8000\",\"purchaseDate\":\"\","
                        + "\"plateNo\":\"粤B12345\",\"chassisNo\":\"\",\"engineNo\":\"\",\"logoUri\":\"\",\"default\":true,"
                        + "\"roadDate\":\"\",\"pic_url\":\"\"}]}");
        ExclusiveActivity exclusive = Robolectric.buildActivity(ExclusiveActivity.class).setup().get();
        // The tab click starts the car list, and that list is built from the captured intent.
        exclusive.findViewById(R.id.relativeTabChar).performClick();
        Intent open = shadowOf(exclusive).getNextStartedActivity();
        MyCarInfoListActivity cars = Robolectric.buildActivity(MyCarInfoListActivity.class, open).setup().get();
        ListView list = cars.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        return cars;
    }

    @Test
    public void theCarTabOpensTheListOfTheUsersCars() {
        ListView list = carTab().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("轩逸 1.6L", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void aCarOfTheCarTabsListOpensItsDetails() {
        MyCarInfoListActivity cars = carTab();
        ListView list = cars.findViewById(R.id.list);
        // relativeLeft on a row opens that car's details screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.relativeLeft).performClick();
        CarInfoActivity details = Robolectric.buildActivity(CarInfoActivity.class,
                shadowOf(cars).getNextStartedActivity()).setup().get();
        assertEquals("轩逸 1.6L", ((TextView) details.findViewById(R.id.tvCarName)).getText().toString());
    }

    @Test
    public void theCarListClosesItsProgressWhenADeleteIsRefused() {
        app();
        backend.on("/si/user/car/list", "{\"code\":\"0\",\"data\":[{\"id\":3,\"userId\":7,\"autoTypeId\":42,\"brandId\":1,"
                + "\"brand\":\"日产\",\"series\":\"轩逸\",\"type\":\"轩逸 1.6L\",\"mileage\":\"8000\",\"purchaseDate\":\"\","
                + "\"plateNo\":\"粤B12345\",\"chassisNo\":\"\",\"engineNo\":\"\",\"logoUri\":\"\",\"default\":true,"
                + "\"roadDate\":\"\",\"pic_url\":\"\"}]}");
        MyCarInfoListActivity cars = Robolectric.buildActivity(MyCarInfoListActivity.class).setup().get();
        ListView list = cars.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        // relativeRight sends a delete, and no answer is stubbed for that path.
        list.getAdapter().getView(0, null, list).findViewById(R.id.relativeRight).performClick();
        TestBackend.idleUntil(() -> backend.request("/si/user/car/delete") != null);
        // The progress dialog is reached through DialogUtil's static getter, so the test waits for
        // that dialog to close.
        TestBackend.idleUntil(() -> !DialogUtil.getProgressDialog().isShowing());
    }

    @Test
    public void withoutACarAsksForTypeZeroAndShowsNothingOnAServerError() throws Exception {
        app();
        backend.on("/si/maint/nodes", "{\"code\":\"500\"}");
        ExclusiveActivity activity = Robolectric.buildActivity(ExclusiveActivity.class).setup().get();
        TestBackend.idleUntil(() -> backend.request("/si/maint/nodes") != null);
        // No visible change follows the 500 answer, so the test sleeps and then drains the main
        // looper before it asserts that nothing was shown.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // With no car in the list, the request asks for typeId 0.
        assertTrue(backend.request("/si/maint/nodes").contains("typeId=0"));
        assertNull(((ListView) activity.findViewById(R.id.list)).getAdapter());
        assertEquals("", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
    }
}
