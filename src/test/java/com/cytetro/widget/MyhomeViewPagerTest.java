/*
 * Tests of the car pager widget, which draws its pages from the application's shared carInfos
 * list. Each test fills carInfos, sets a new MyhomeViewPager as the content of a bare Activity and
 * idles the main looper so that the pages are laid out. It then taps a page's TV_def tag and
 * checks the recorded setdefault request, the progress dialog or the tag's background.
 */
package com.cytetro.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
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
public class MyhomeViewPagerTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void aRefusedDefaultCarRequestClosesItsProgressDialog() {
        AppRequestInfo app = (AppRequestInfo) RuntimeEnvironment.getApplication();
        CarInfo second = new CarInfo();
        second.setId(2);
        app.carInfos.add(new CarInfo());
        // The first car, with no id set, is the default. The second, id 2, is not.
        app.carInfos.get(0).setDefFlat(true);
        app.carInfos.add(second);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyhomeViewPager cars = new MyhomeViewPager(activity);
        activity.setContentView(cars);
        ViewPager pager = cars.findViewById(R.id.viewPager);
        // Idling after the page change lets the pager create and lay out the page views.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Pager children are not ordered by position, so the page is found by the number it shows,
        // not by index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if ("2".equals(((TextView) page.findViewById(R.id.tv_num)).getText().toString())) {
                page.findViewById(R.id.TV_def).performClick();
            }
        }
        // The progress dialog is already up right after the tap, before any answer arrives.
        assertTrue(DialogUtil.getProgressDialog().isShowing());
        // No answer is registered for setdefault here. The test waits until the request was sent
        // and the dialog is closed again.
        TestBackend.idleUntil(() -> backend.request("/si/user/car/setdefault") != null && !DialogUtil.getProgressDialog().isShowing());
        assertTrue(backend.request("/si/user/car/setdefault").contains("userCarId=2"));
    }

    /** The first page, as shown before any swipe, of two cars whose second is the default. */
    private static View firstPage() {
        AppRequestInfo app = (AppRequestInfo) RuntimeEnvironment.getApplication();
        // Two cars, ids 1 and 2, with only id 2 marked as the default.
        for (int id = 1; id <= 2; id++) {
            CarInfo car = new CarInfo();
            car.setId(id);
            car.setDefFlat(id == 2);
            app.carInfos.add(car);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new MyhomeViewPager(activity));
        shadowOf(Looper.getMainLooper()).idle();
        // Before any swipe, child 0 is the page of the first car.
        return ((ViewPager) activity.findViewById(R.id.viewPager)).getChildAt(0);
    }

    @Test
    public void theDefaultTagOfTheFirstCarWorksBeforeAnySwipe() {
        View first = firstPage();
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_num)).getText().toString());
        first.findViewById(R.id.TV_def).performClick();
        TestBackend.idleUntil(() -> backend.request("/si/user/car/setdefault") != null);
        assertTrue(backend.request("/si/user/car/setdefault").contains("userCarId=1"));
    }

    @Test
    public void theTagOfANewDefaultCarShowsItAsTheDefault() {
        // A car row template: %d is the id and %b the default flag.
        String car = "{\"id\":%d,\"userId\":1,\"autoTypeId\":1,\"brandId\":1,\"brand\":\"\",\"series\":\"\",\"type\":\"\",\"mileage\":\"\","
                + "\"purchaseDate\":\"\",\"plateNo\":\"\",\"chassisNo\":\"\",\"engineNo\":\"\",\"logoUri\":\"\",\"default\":%b,\"roadDate\":\"\"}";
        // After the default is set, the reloaded list marks car 1 as the default.
        backend.on("/si/user/car/setdefault", "{\"code\":0}")
                .on("/si/user/car/list", "{\"code\":0,\"data\":[" + String.format(car, 1, true) + "," + String.format(car, 2, false) + "]}");
        View tag = firstPage().findViewById(R.id.TV_def);
        tag.performClick();
        // The tag is expected to switch to the shape_bg_comment4 background once car 1 is the
        // default.
        TestBackend.idleUntil(() -> shadowOf(tag.getBackground()).getCreatedFromResId() == R.drawable.shape_bg_comment4);
    }
}
