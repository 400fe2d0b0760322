/*
 * Drives the older car details screen against canned backend answers. Each test builds the screen
 * from an intent carrying a CarInfo and a data string, edits fields, taps a button and then waits
 * for the asynchronous request. The outcomes checked are the sent form body, toasts, the
 * application's car list and the result intent; an edit answered with code "0" is the success
 * case.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older car details screen that the older car list opens with a car: it saves the edit and reloads the cars. */
@RunWith(RobolectricTestRunner.class)
public class CarInfoActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Shared JSON members of a car, leaving out id, plate, chassis and engine so that the list
     * answer can give its two cars different values for those while sharing the rest. The fragment
     * has no braces and is spliced inside an object.
     */
    private static final String CAR = "\"userId\":7,\"autoTypeId\":3,\"brandId\":2,\"brand\":\"大众\",\"series\":\"朗逸\","
            + "\"type\":\"朗逸 1.6L\",\"mileage\":\"9000\",\"purchaseDate\":\"\",\"logoUri\":\"a.png\","
            + "\"roadDate\":\"2016-05-01\",\"pic_url\":\"\"";

    private CarInfoActivity open() {
        return open("");
    }

    /**
     * The data extra is empty for the save path and "first" where the next button is used. The
     * car's id 11 is sent as userCarId, and its mileage 8000 is the starting value that the tests
     * overwrite.
     */
    private CarInfoActivity open(String data) {
        AppRequestInfo app = SignedIn.app();
        CarInfo car = new CarInfo();
        car.setId(11);
        car.setType("朗逸 1.6L");
        car.setMileage("8000");
        car.setRoadDate("2016-05-01");
        car.setPlateNo("粤A12345");
        car.setChassisNo("LSVAB123456789012");
        car.setEngineNo("E77889");
        Intent intent = new Intent(app, CarInfoActivity.class).putExtra("CarInfo", car).putExtra("data", data);
        return Robolectric.buildActivity(CarInfoActivity.class, intent).setup().get();
    }

    private static String text(CarInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void savesTheEditedCarAndReloadsTheCars() {
        // The edit is answered with code "0" and the list with two cars, so a successful save both
        // toasts and leaves app.carInfos with exactly two entries.
        backend.on("/si/user/car/editTwo", "{\"code\":\"0\"}");
        backend.on("/si/user/car/list", "{\"code\":\"0\",\"data\":["
                + "{\"id\":11," + CAR + ",\"plateNo\":\"粤A12345\",\"chassisNo\":\"LSVAB123456789012\",\"engineNo\":\"E77889\",\"default\":true},"
                + "{\"id\":12," + CAR + ",\"plateNo\":\"粤B54321\",\"chassisNo\":\"\",\"engineNo\":\"\",\"default\":false}]}");
        CarInfoActivity activity = open();
        assertEquals("朗逸 1.6L", text(activity, R.id.tvCarName));
        // The stored plate 粤A12345 is shown split, with its first character in etPlate and the
        // rest in etPlateNO. The save joins them back into plateNO=粤A12345.
        assertEquals("粤", text(activity, R.id.etPlate));
        assertEquals("A12345", text(activity, R.id.etPlateNO));
        ((EditText) activity.findViewById(R.id.etMileage)).setText("12000");
        activity.findViewById(R.id.btnSave).performClick();
        // The later checks on carInfos rely on the car list having been reloaded by the time the
        // screen finishes, so waiting on isFinishing covers both steps.
        TestBackend.idleUntil(activity::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        String sent = backend.request("/si/user/car/editTwo");
        assertTrue(sent, sent.contains("mileage=12000") && sent.contains("plateNO=粤A12345")
                && sent.contains("userCarId=11") && sent.contains("roadDate=2016-05-01"));
        AppRequestInfo app = (AppRequestInfo) activity.getApplication();
        assertEquals(2, app.carInfos.size());
        assertEquals("修改成功", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void nextOnAFirstCarSendsTheTypedMileage() {
        // Code "3" is not the success code, so this test checks only the request body, not the
        // outcome.
        backend.on("/si/user/car/editTwo", "{\"code\":\"3\"}");
        CarInfoActivity activity = open("first");
        ((EditText) activity.findViewById(R.id.etMileage)).setText("12000");
        activity.findViewById(R.id.btn_next).performClick();
        TestBackend.idleUntil(() -> backend.request("/si/user/car/editTwo") != null);
        assertTrue(backend.request("/si/user/car/editTwo").contains("mileage=12000"));
    }

    @Test
    public void anEmptyMileageIsAskedForAndARefusalIsShown() {
        backend.on("/si/user/car/editTwo", "{\"code\":\"3\"}");
        CarInfoActivity activity = open();
        ((EditText) activity.findViewById(R.id.etMileage)).setText("");
        activity.findViewById(R.id.btnSave).performClick();
        // The blank-mileage check happens before any request, so one idle of the main looper is
        // enough to see its toast and to find no edit request recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写爱车公里数！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.request("/si/user/car/editTwo"));

        ((EditText) activity.findViewById(R.id.etMileage)).setText("12000");
        activity.findViewById(R.id.btnSave).performClick();
        // With a mileage filled in, the request is sent; the code "3" answer produces the retry
        // toast and leaves the screen open.
        TestBackend.idleUntil(() -> ShadowToast.showedToast("保存失败！请重试！"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backingOutOfTheBrandScreenWithTheBackKeyKeepsTheCar() {
        backend.on("/si/brands/list", "{\"code\":0,\"data\":[{\"id\":9,\"nameChn\":\"宝马\",\"nameEng\":\"BMW\","
                + "\"nameLetter\":\"B\",\"logoUri\":\"c.png\"}]}");
        CarInfoActivity activity = open();
        // Tapping the model row starts BrandActivity. Robolectric only records started activities,
        // so the test builds that screen by hand from the recorded intent.
        activity.findViewById(R.id.re_car_mode).performClick();
        BrandActivity brands = Robolectric.buildActivity(BrandActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = brands.findViewById(R.id.listBrand);
        // The brand list is filled asynchronously from the canned single-brand answer, so the item
        // tap waits for its adapter.
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        brands.onBackPressed();
        // Rebuilding from the first screen's intent must still show the original model name, which
        // shows that picking a brand and backing out leaves the car in that intent unchanged.
        CarInfoActivity again = Robolectric.buildActivity(CarInfoActivity.class, activity.getIntent()).setup().get();
        assertEquals("朗逸 1.6L", text(again, R.id.tvCarName));
    }
}
