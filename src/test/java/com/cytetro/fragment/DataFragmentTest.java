/*
 * Robolectric tests for DataFragment pages built with newInstance(page) and hosted in a bare
 * FragmentActivity. cars(n) resets the shared application's car list to n cars and sets token t1.
 * show() adds the page, then calls setUserVisibleHint(true) as the pager does, because the page
 * only draws once it is shown. It returns getview(). A page index below the car count draws that
 * car, and the index equal to the count is the add page.
 */
package com.cytetro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.brand.BrandActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A page of the older home's car pager (newInstance(page)): once shown it draws the user's car of
 * that page, and a tap on its label makes it the default car; the page after the last car offers
 * to add one, up to six.
 */
@RunWith(RobolectricTestRunner.class)
public class DataFragmentTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    private static AppRequestInfo cars(int count) {
        AppRequestInfo app = (AppRequestInfo) RuntimeEnvironment.getApplication();
        app.setToken("t1");
        // The application is shared across the test, so the list is cleared before filling it.
        app.carInfos.clear();
        for (int i = 0; i < count; i++) {
            CarInfo car = new CarInfo();
            // Car i gets id 100 + i and numbered fields, so car 1 has id 101, type 卡罗拉1, plate
            // 京A12341 and mileage 3001.
            car.setId(100 + i);
            car.setType("卡罗拉" + i);
            car.setPlateNo("京A1234" + i);
            car.setMileage("300" + i);
            // Only car 0 starts as the default.
            car.setDefFlat(i == 0);
            app.carInfos.add(car);
        }
        return app;
    }

    /** Shows the page the way the pager does: added, then told it is visible. */
    private static View show(int page) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DataFragment fragment = DataFragment.newInstance(page);
        // commitNow creates the page's view at once, before the visibility hint makes it draw.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        return fragment.getview();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void drawsItsCarAndMakesItTheDefault() {
        AppRequestInfo app = cars(2);
        backend.on("/si/user/car/setdefault", "{\"code\":\"0\"}");
        View page = show(1);
        assertEquals("卡罗拉1", text(page, R.id.tv_carName));
        // The plate is shown with "·" after its first two characters, so 京A12341 becomes 京A·12341,
        // and the mileage gets " km" appended.
        assertEquals("京A·12341", text(page, R.id.tv_km));
        assertEquals("3001 km", text(page, R.id.tv_time));
        assertEquals("非默认", text(page, R.id.TV_def));

        page.findViewById(R.id.TV_def).performClick();
        // The label turns to 默认 only after the server answers with code "0", given here as a
        // string.
        TestBackend.idleUntil(() -> text(page, R.id.TV_def).equals("默认"));
        // Success moves the default flag in the shared list, from car 0 to car 1.
        assertTrue(app.carInfos.get(1).isDefFlat());
        assertFalse(app.carInfos.get(0).isDefFlat());
        // The request sends the token and the chosen car's id, 101.
        assertTrue(backend.request("/si/user/car/setdefault").contains("token=t1&userCarId=101"));
    }

    @Test
    public void aUserWithoutCarsIsOfferedToAddOne() {
        cars(0);
        View page = show(0);
        // With no cars, page 0 hides the car card and offers to add one.
        assertEquals(View.GONE, page.findViewById(R.id.Re_car).getVisibility());
        page.findViewById(R.id.re_carinfo_null).performClick();
        // The page starts BrandActivity, and the intent is read from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void thePageAfterSixCarsRefusesASeventh() {
        cars(6);
        // With six cars, page 6 is the add page.
        View page = show(6);
        assertEquals(View.VISIBLE, page.findViewById(R.id.re_carinfo_null).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.Re_car).getVisibility());
        page.findViewById(R.id.re_carinfo_null).performClick();
        // The toast only appears after the main looper runs what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最多只能添加六个爱车", ShadowToast.getTextOfLatestToast());
    }
}
