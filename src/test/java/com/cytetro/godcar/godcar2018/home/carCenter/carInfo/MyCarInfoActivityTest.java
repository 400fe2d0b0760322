/*
 * Exercises MyCarInfoActivity, the car form, in two modes chosen by the "data" extra. An empty
 * value means a new car whose model is read from app.carHashMap; "修改车" together with a CarInfo
 * extra means editing. Tests fill views by id, click save, and then check either a validation
 * toast or the body sent to the canned save or edit endpoint. Successful saves are awaited through
 * isFinishing, after which the registered car-list reply is expected in app.carInfos. Two tests
 * drive lifecycle changes to check that typed text and the chosen model survive.
 */
package com.cytetro.godcar.godcar2018.home.carCenter.carInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.brand.BrandActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The car form ("爱车基本信息"): a new car after the model choice, and editing a car from the list. */
@RunWith(RobolectricTestRunner.class)
public class MyCarInfoActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();
    /**
     * The signed-in application object. It serves as the Intent context and holds carHashMap and
     * carInfos, which the tests set up and inspect.
     */
    private AppRequestInfo app;

    @Before
    public void signIn() {
        app = SignedIn.app();
    }

    /**
     * The data extra picks the mode, and the CarInfo extra is attached only when car is non-null,
     * so a new-car form receives no CarInfo at all.
     */
    private MyCarInfoActivity open(String data, CarInfo car) {
        Intent intent = new Intent(app, MyCarInfoActivity.class).putExtra("data", data);
        if (car != null) {
            intent.putExtra("CarInfo", car);
        }
        return Robolectric.buildActivity(MyCarInfoActivity.class, intent).setup().get();
    }

    /**
     * Sets text directly through TextView, so it also fills the date view, which is set as plain
     * text here.
     */
    private static void type(MyCarInfoActivity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void aNewCarIsSavedWithTheChosenModel() {
        // The chosen model reaches the form only through these carHashMap keys, so they must be
        // set before open. The shown name joins SeriesName, SeriesNameChn and Type with spaces.
        app.carHashMap.put("NameChn", "宝马");
        app.carHashMap.put("BrandId", "9");
        app.carHashMap.put("LogoUri", "c.png");
        app.carHashMap.put("SeriesName", "华晨宝马");
        app.carHashMap.put("SeriesNameChn", "5系");
        app.carHashMap.put("Type", "2019款 530Li");
        app.carHashMap.put("AutoTypeId", "901");
        backend.on("/si/user/car/save/addDateTwo", "{\"code\":0}");
        // This list reply holds one car with id 12, which the final assertions expect to find in
        // app.carInfos after the save.
        backend.on("/si/user/car/list", "{\"code\":0,\"data\":[{\"id\":12,\"type\":\"华晨宝马 5系 2019款 530Li\",\"plateNo\":\"京A12345\",\"defFlat\":true}]}");
        MyCarInfoActivity activity = open("", null);
        assertEquals("华晨宝马 5系 2019款 530Li", ((TextView) activity.findViewById(R.id.tvCarName)).getText().toString());
        // Spaced input is expected to arrive compacted. " 1 2 0 0 0" must be sent as
        // mileage=12000, and "京" plus " A 1 2 3 4 5" as plateNO=京A12345.
        type(activity, R.id.etMileage, " 1 2 0 0 0");
        type(activity, R.id.tvDate, "2019-05-01");
        type(activity, R.id.etPlate, "京");
        type(activity, R.id.etPlateNO, " A 1 2 3 4 5");
        activity.findViewById(R.id.btnSave).performClick();
        // The assertions after this wait expect both the save request and the car-list refresh to
        // have completed once the form is finishing.
        TestBackend.idleUntil(() -> activity.isFinishing());
        String sent = backend.request("/si/user/car/save/addDateTwo");
        assertTrue(sent, sent.contains("mileage=12000") && sent.contains("plateNO=京A12345") && sent.contains("autoTypeId=901")
                && sent.contains("brandId=9") && sent.contains("roadDate=2019-05-01"));
        assertEquals(1, app.carInfos.size());
        assertEquals(12, app.carInfos.get(0).getId());
    }

    @Test
    public void aNewCarNeedsItsMileage() {
        MyCarInfoActivity activity = open("", null);
        type(activity, R.id.tvDate, "2019-05-01");
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals("请填写爱车公里数！", ShadowToast.getTextOfLatestToast());
        // Counts requests whose path contains "/user/car/". Zero proves the missing mileage stops
        // the save before any network call.
        assertEquals(0, backend.requests.stream().filter(r -> r.contains("/user/car/")).count());
    }

    /** The form shown to edit car 12 ("宝马 5系") from the list. */
    private ActivityController<MyCarInfoActivity> editing() {
        CarInfo car = new CarInfo();
        car.setId(12);
        car.setType("宝马 5系");
        car.setMileage("12000");
        car.setPlateNo("京A12345");
        car.setChassisNo("");
        car.setEngineNo("");
        // "修改车" as the data extra puts the form in edit mode for car 12.
        Intent intent = new Intent(app, MyCarInfoActivity.class).putExtra("data", "修改车").putExtra("CarInfo", car);
        return Robolectric.buildActivity(MyCarInfoActivity.class, intent).setup();
    }

    @Test
    public void aTypedMileageSurvivesLeavingAndComingBack() {
        ActivityController<MyCarInfoActivity> shown = editing();
        type(shown.get(), R.id.etMileage, " 1 5 0 0 0");
        // Runs a full pause, stop, restart cycle. The typed mileage must still be there afterwards
        // rather than reset to the CarInfo's 12000.
        shown.pause().stop().restart().start().resume();
        assertEquals(" 1 5 0 0 0", ((EditText) shown.get().findViewById(R.id.etMileage)).getText().toString());
    }

    @Test
    public void editingChecksEveryFieldAndSendsTheChange() {
        CarInfo car = new CarInfo();
        car.setId(12);
        car.setType("宝马 5系");
        car.setMileage("12000");
        car.setRoadDate("2019-05-01");
        car.setPlateNo("京A12345");
        car.setChassisNo("");
        car.setEngineNo("");
        car.setLogoUri("http://www.carsite.example/c.png");
        MyCarInfoActivity activity = open("修改车", car);
        // The stored plate "京A12345" appears in the number field as " A 1 2 3 4 5": spaced, and
        // without its first character.
        assertEquals(" A 1 2 3 4 5", ((EditText) activity.findViewById(R.id.etPlateNO)).getText().toString());
        activity.findViewById(R.id.btnSave).performClick();
        // Checks run one per click. An empty chassis number fails first; the 16-character
        // "LBV1234567890123" then fails the length rule, and the 17-character value passes.
        assertEquals("请填写您的车架号！", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.etChassisNO, "LBV1234567890123");
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals("车架号至少17位！", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.etChassisNO, "LBV12345678901234");
        type(activity, R.id.engineNO, "E12345");
        // Replies are registered only after the failed clicks, since those clicks must not reach
        // the backend.
        backend.on("/si/user/car/editTwo", "{\"code\":0}");
        backend.on("/si/user/car/list", "{\"code\":0,\"data\":[]}");
        activity.findViewById(R.id.btnSave).performClick();
        TestBackend.idleUntil(() -> activity.isFinishing());
        String sent = backend.request("/si/user/car/editTwo");
        // The CarInfo's full logo URL is expected to be sent as just c.png.
        assertTrue(sent, sent.contains("userCarId=12") && sent.contains("chassisNO=LBV12345678901234")
                && sent.contains("engineNO=E12345") && sent.contains("logoUri=c.png"));
    }

    @Test
    public void backingOutOfTheBrandScreenWithTheBackKeyKeepsTheModel() {
        // One brand in the reply, so list position 0 exists to click.
        backend.on("/si/brands/list", "{\"code\":0,\"data\":[{\"id\":9,\"nameChn\":\"宝马\",\"nameLetter\":\"B\",\"logoUri\":\"c.png\"}]}");
        ActivityController<MyCarInfoActivity> shown = editing();
        shown.get().findViewById(R.id.re_car_mode).performClick();
        BrandActivity brands = Robolectric.buildActivity(BrandActivity.class,
                shadowOf(shown.get()).getNextStartedActivity()).setup().get();
        ListView list = brands.findViewById(R.id.listBrand);
        // The brand list is filled asynchronously. Clicking before an adapter is set would have no
        // row to act on.
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        // Picks the brand and then backs out with the back key. After pause and resume the form
        // must still name the original model "宝马 5系".
        list.performItemClick(null, 0, 0);
        brands.onBackPressed();
        shown.pause().resume();
        assertEquals("宝马 5系", ((TextView) shown.get().findViewById(R.id.tvCarName)).getText().toString());
    }
}
