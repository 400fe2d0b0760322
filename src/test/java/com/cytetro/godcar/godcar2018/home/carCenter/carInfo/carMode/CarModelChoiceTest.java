/*
 * Drives the car-model picker in Robolectric against a stubbed backend. Each test registers canned
 * JSON for a path with backend.on, builds an activity from an intent, waits with
 * TestBackend.idleUntil until the screen has its data, then checks the request it sent and the
 * next activity it started. The main test passes the intent each screen starts into the next
 * screen, so brand id 9 becomes the series request's brandId and series 51 becomes the type
 * request's seriesId. Each choice is also read back from app.carHashMap, the application-wide map
 * that all three screens write to.
 */
package com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.MyCarInfoActivity;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.brand.BrandActivity;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.cars.CarsActivity;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.model.CarModelActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Choosing a car model: brand, then series, then model, as the home tab's "add a car" starts it. */
@RunWith(RobolectricTestRunner.class)
public class CarModelChoiceTest {
    /**
     * JUnit needs rule fields to be public; the rule holds the stubbed answers and records the
     * requests sent to each path during one test.
     */
    @Rule
    public TestBackend backend = new TestBackend();
    private AppRequestInfo app;

    /**
     * Runs before every test so each screen below uses the same application object whose
     * carHashMap and activities the assertions read.
     */
    @Before
    public void signIn() {
        app = SignedIn.app();
    }

    @Test
    public void brandThenSeriesThenModelOpensTheCarForm() {
        // Three brands, two under letter A and one under B; this order drives the header checks,
        // and the click at position 2 picks the B brand with id 9.
        backend.on("/si/brands/list", "{\"code\":0,\"data\":["
                + "{\"id\":3,\"nameChn\":\"奥迪\",\"nameLetter\":\"A\",\"logoUri\":\"a.png\"},"
                + "{\"id\":5,\"nameChn\":\"阿尔法\",\"nameLetter\":\"A\",\"logoUri\":\"b.png\"},"
                + "{\"id\":9,\"nameChn\":\"宝马\",\"nameLetter\":\"B\",\"logoUri\":\"c.png\"}]}");
        // "data" is empty here, unlike the "changeMode" value used in the last test.
        Intent start = new Intent(app, BrandActivity.class).putExtra("type", 1).putExtra("data", "");
        BrandActivity brands = Robolectric.buildActivity(BrandActivity.class, start).setup().get();
        ListView list = brands.findViewById(R.id.listBrand);
        // The brand list fills asynchronously, so the test idles until the adapter holds all three
        // rows before reading it.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // The brand request must carry token t1, the token the signed-in application is expected
        // to hold.
        assertTrue(backend.request("/si/brands/list").contains("token=t1"));
        // a letter header only on the first brand of each letter
        assertEquals(android.view.View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.catalog).getVisibility());
        // Row 1 shares letter A with row 0, so its catalog header is hidden.
        assertEquals(android.view.View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.catalog).getVisibility());
        // Position 2 and id 2 select the third brand; no row view is needed for the click.
        list.performItemClick(null, 2, 2);
        Intent toSeries = shadowOf(brands).getNextStartedActivity();
        assertEquals(CarsActivity.class.getName(), toSeries.getComponent().getClassName());
        assertEquals(9, toSeries.getIntExtra("id", 0));
        // The brand name is already in the shared map when the series screen starts, so later
        // screens and the car form can read it from there.
        assertEquals("宝马", app.carHashMap.get("NameChn"));

        // The series answer groups series under a maker key and uses the string code "0", where
        // the brand answer used the number 0; both forms count as success.
        backend.on("/si/series/list", "{\"code\":\"0\",\"data\":{\"华晨宝马\":["
                + "{\"id\":31,\"autoManuId\":9,\"nameChn\":\"3系\",\"nameEng\":\"3\",\"nameAbbrChn\":\"3\",\"nameAbbrEng\":\"3\"},"
                + "{\"id\":51,\"autoManuId\":9,\"nameChn\":\"5系\",\"nameEng\":\"5\",\"nameAbbrChn\":\"5\",\"nameAbbrEng\":\"5\"}]}}");
        // The series screen is built from the exact intent the brand screen started, so it carries
        // id 9.
        CarsActivity series = Robolectric.buildActivity(CarsActivity.class, toSeries).setup().get();
        ExpandableListView seriesList = series.findViewById(R.id.carsList);
        TestBackend.idleUntil(() -> seriesList.getExpandableListAdapter() != null);
        assertTrue(backend.request("/si/series/list").contains("brandId=9"));
        assertEquals(2, seriesList.getExpandableListAdapter().getChildrenCount(0));
        // Child 1 of group 0 is the series with id 51; the click goes to its relativeName view,
        // not to the row itself.
        seriesList.getExpandableListAdapter().getChildView(0, 1, true, null, seriesList).findViewById(R.id.relativeName).performClick();
        Intent toModel = shadowOf(series).getNextStartedActivity();
        assertEquals(51, toModel.getIntExtra("seriesId", 0));
        assertEquals("5系", app.carHashMap.get("SeriesNameChn"));

        // The years come in ascending order, 2017 then 2019, so the group check below shows that
        // the screen reorders them.
        backend.on("/si/type/list", "{\"code\":\"0\",\"data\":{"
                + "\"2017\":[{\"id\":701,\"type\":\"2017款 525Li\",\"autoModelId\":1,\"typeYearNum\":\"2017\"}],"
                + "\"2019\":[{\"id\":901,\"type\":\"2019款 530Li\",\"autoModelId\":1,\"typeYearNum\":\"2019\"}]}}");
        CarModelActivity models = Robolectric.buildActivity(CarModelActivity.class, toModel).setup().get();
        ExpandableListView modelList = models.findViewById(R.id.carModelList);
        TestBackend.idleUntil(() -> modelList.getExpandableListAdapter() != null);
        assertTrue(backend.request("/si/type/list").contains("seriesId=51"));
        // newest year first
        assertEquals("2019款", ((TextView) modelList.getExpandableListAdapter().getGroupView(0, true, null, modelList)
                .findViewById(R.id.tvName)).getText().toString());
        // After sorting, group 0 is 2019, so its first child is the type with id 901.
        modelList.getExpandableListAdapter().getChildView(0, 0, true, null, modelList).findViewById(R.id.relativeName).performClick();
        Intent toForm = shadowOf(models).getNextStartedActivity();
        assertEquals(MyCarInfoActivity.class.getName(), toForm.getComponent().getClassName());
        // The type id is stored as the string "901", although the JSON gives the number 901.
        assertEquals("901", app.carHashMap.get("AutoTypeId"));
        assertEquals("2019款 530Li", app.carHashMap.get("Type"));
    }

    @Test
    public void touchingTheLetterBarBeforeTheBrandsCameLeavesTheList() {
        // No brand answer is registered, so the letter bar is touched while the list is still
        // empty.
        BrandActivity brands = Robolectric.buildActivity(BrandActivity.class,
                new Intent(app, BrandActivity.class).putExtra("data", "")).setup().get();
        View bar = brands.findViewById(R.id.sidrbar);
        // The bar is laid out by hand to 40 by 800 pixels so that a touch at y 10 falls on its
        // first letter.
        bar.layout(0, 0, 40, 800);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The dialog shows "A" even with no brands loaded, and the touch must not throw.
        assertEquals("A", ((TextView) brands.findViewById(R.id.dialog)).getText().toString());
    }

    @Test
    public void aFailedSeriesAnswerIsShown() {
        // Code "1" marks a failed answer; the test waits for the failure toast instead of a list.
        backend.on("/si/series/list", "{\"code\":\"1\",\"data\":{}}");
        Intent start = new Intent(app, CarsActivity.class).putExtra("id", 9).putExtra("data", "");
        Robolectric.buildActivity(CarsActivity.class, start).setup();
        TestBackend.idleUntil(() -> "获取数据失败，稍后重试~".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changingTheModelOfACarClosesTheChoiceScreens() {
        backend.on("/si/type/list", "{\"code\":\"0\",\"data\":{\"2018\":[{\"id\":801,\"type\":\"2018款\",\"autoModelId\":1,\"typeYearNum\":\"2018\"}]}}");
        // The shared activities list is emptied so that screens left over from earlier tests
        // cannot affect what the change-mode pick closes.
        app.activities.clear();
        // The brand screen is also opened with "changeMode", so both choice screens exist when the
        // model is picked; only the model screen's finishing is asserted.
        BrandActivity brands = Robolectric.buildActivity(BrandActivity.class,
                new Intent(app, BrandActivity.class).putExtra("data", "changeMode")).setup().get();
        CarModelActivity models = Robolectric.buildActivity(CarModelActivity.class,
                new Intent(app, CarModelActivity.class).putExtra("seriesId", 8).putExtra("data", "changeMode")).setup().get();
        ExpandableListView modelList = models.findViewById(R.id.carModelList);
        TestBackend.idleUntil(() -> modelList.getExpandableListAdapter() != null);
        // In change mode the pick stores the type id and finishes the screen instead of starting
        // the car form, so no next activity is expected.
        modelList.getExpandableListAdapter().getChildView(0, 0, true, null, modelList).findViewById(R.id.relativeName).performClick();
        assertEquals("801", app.carHashMap.get("AutoTypeId"));
        assertTrue(models.isFinishing());
        assertEquals(null, shadowOf(models).getNextStartedActivity());
    }
}
