/*
 * Tests ExclusiveInfoActivity, which fetches the default car's components and details by type id
 * and shows them in one ExpandableListView. It swaps adapters between the vehicle data and the
 * parts. A default CarInfo of type 42 is put in place before each test, and a test that needs no
 * car clears it again. Replies come from TestBackend and are awaited with idleUntil.
 */
package com.cytetro.centerpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.CarParameter;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExclusiveInfoActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void defaultCar() {
        CarInfo car = new CarInfo();
        car.setAutoTypeId(42);
        car.setDefFlat(true);
        AppRequestInfo app = (AppRequestInfo) RuntimeEnvironment.getApplication();
        app.carInfos.clear();
        app.carInfos.add(car);
    }

    @Test
    public void showsTheCarsPartsAndVehicleData() {
        // The reply holds two maps: Component feeds the parts view, and Car Detail feeds the
        // vehicle data shown first. The keys inside each group become that group's children.
        backend.on("/si/maint/components", "{\"code\":\"0\",\"data\":{"
                + "\"Component\":{\"oil\":{\"engine_oil_cap\":\"4L\",\"engine_oil_sae\":\"5W-30\"},\"wiper\":{\"wiper_struc\":\"有骨\"},\"tire\":{\"tire_spec\":\"205/55 R16\"}},"
                + "\"Car Detail\":{\"Trans Para\":{\"trans_type\":\"AT\"},\"Auto Code\":{\"model_num\":\"M1\"},\"Engine Para\":{\"engine_fuel\":\"汽油\"}}}}");
        ExclusiveInfoActivity activity = Robolectric.buildActivity(ExclusiveInfoActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getExpandableListAdapter() != null);
        assertTrue(backend.request("/si/maint/components").contains("typeId=42"));
        ExpandableListAdapter cars = list.getExpandableListAdapter();
        // The first group of the vehicle data comes from Trans Para, whose single child is
        // trans_type with the value AT.
        assertEquals("变速箱", cars.getGroup(0));
        assertEquals("AT", ((CarParameter) cars.getChild(0, 0)).getValue());

        activity.findViewById(R.id.relativeParts).performClick();
        // Tapping the parts tab sets a new adapter, so the wait compares by identity with the
        // first one.
        TestBackend.idleUntil(() -> list.getExpandableListAdapter() != cars);
        ExpandableListAdapter parts = list.getExpandableListAdapter();
        assertEquals("发动机油", parts.getGroup(0));
        // The oil group holds two children, engine_oil_cap and engine_oil_sae. Group 2 is the tire
        // group, following the order of the keys under Component.
        assertEquals(2, parts.getChildrenCount(0));
        assertEquals("205/55 R16", ((CarParameter) parts.getChild(2, 0)).getValue());
    }

    @Test
    public void opensWithoutADefaultCarWhileLogging() {
        AppRequestInfo app = (AppRequestInfo) RuntimeEnvironment.getApplication();
        app.carInfos.clear();
        // There is no default car but the log flag is set; the screen must still build and set its
        // title.
        app.setLogFlat(true);
        ExclusiveInfoActivity activity = Robolectric.buildActivity(ExclusiveInfoActivity.class).setup().get();
        assertEquals("爱车信息", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void showsNothingOnAServerError() throws Exception {
        backend.on("/si/maint/components", "{\"code\":\"500\"}");
        ExclusiveInfoActivity activity = Robolectric.buildActivity(ExclusiveInfoActivity.class).setup().get();
        // The request is seen, a short sleep lets the reply arrive, then the main looper runs. A
        // missing adapter after that means the error was handled, not that the reply had not come
        // yet.
        TestBackend.idleUntil(() -> backend.request("/si/maint/components") != null);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((ExpandableListView) activity.findViewById(R.id.list)).getExpandableListAdapter());
    }
}
