/*
 * Covers the mileage screen. open() puts a default car into the application's carInfos and passes
 * the current km as an extra, and the button sends the edit request. Outcomes are read from
 * toasts, the request body and whether the screen finishes. The last test leaves carInfos empty
 * and fills carHashMap instead, which makes the same button save a new car.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The mileage screen that the upkeep plan opens with the car's km: it saves the default car's new mileage. */
@RunWith(RobolectricTestRunner.class)
public class KmActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    private KmActivity open() {
        AppRequestInfo app = (AppRequestInfo) RuntimeEnvironment.getApplication();
        CarInfo car = new CarInfo();
        car.setPlateNo("粤A12345");
        car.setRoadDate("2016-05-01");
        // setDefFlat(true) flags this as the default car, and its plate and road date are what the
        // edit request is checked for.
        car.setDefFlat(true);
        app.carInfos.add(car);
        Intent intent = new Intent(app, KmActivity.class).putExtra("km", "8000");
        return Robolectric.buildActivity(KmActivity.class, intent).setup().get();
    }

    @Test
    public void savesTheNewMileageOfTheDefaultCar() {
        backend.on("/si/user/car/editTwo", "{\"code\":\"0\",\"data\":\"30\"}");
        KmActivity activity = open();
        EditText km = activity.findViewById(R.id.ed_km);
        // The km extra prefills the field with 8000 before the test replaces it with 12000.
        assertEquals("8000", km.getText().toString());
        km.setText("12000");
        activity.findViewById(R.id.btn_sumber_km).performClick();
        TestBackend.idleUntil(() -> activity.isFinishing());
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        String sent = backend.request("/si/user/car/editTwo");
        assertTrue(sent, sent.contains("mileage=12000") && sent.contains("plateNO=粤A12345")
                && sent.contains("roadDate=2016-05"));
    }

    @Test
    public void anEmptyMileageIsNotSent() {
        KmActivity activity = open();
        ((EditText) activity.findViewById(R.id.ed_km)).setText("  ");
        // A whitespace-only mileage counts as empty: the toast appears and no request of any kind
        // is recorded.
        activity.findViewById(R.id.btn_sumber_km).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("输入的公里数不能为空，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests.isEmpty());
    }

    @Test
    public void aFailedRequestEndsTheSavingWithAMessage() {
        // Nothing is registered for the edit path, so the save gets no usable answer; the retry
        // toast appears and the screen stays open.
        KmActivity activity = open();
        activity.findViewById(R.id.btn_sumber_km).performClick();
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存失败！请重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aServerErrorKeepsTheScreenOpen() {
        // A code "500" answer gets its own error toast, distinct from the one for a failed
        // request, and it also leaves the screen unfinished.
        backend.on("/si/user/car/editTwo", "{\"code\":\"500\",\"data\":\"\"}");
        KmActivity activity = open();
        activity.findViewById(R.id.btn_sumber_km).performClick();
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("系统出现错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void withNoCarTheMileageSavesThePickedModelAsANewCar() {
        backend.on("/si/user/car/save", "{\"code\":\"0\",\"data\":\"30\"}");
        // No car is added, so the button saves the picked model as a new car. The sent type starts
        // with SeriesName, SeriesNameChn and Type in that order, separated by single spaces.
        AppRequestInfo app = (AppRequestInfo) RuntimeEnvironment.getApplication();
        app.carHashMap.put("NameChn", "大众");
        app.carHashMap.put("SeriesName", "Golf");
        app.carHashMap.put("SeriesNameChn", "高尔夫");
        app.carHashMap.put("Type", "1.4T");
        app.carHashMap.put("AutoTypeId", "77");
        // The km extra 8000 is sent unchanged as the mileage, and the new car is saved as the
        // default, with defaultFlag=1.
        KmActivity activity = Robolectric.buildActivity(KmActivity.class,
                new Intent(app, KmActivity.class).putExtra("km", "8000")).setup().get();
        activity.findViewById(R.id.btn_sumber_km).performClick();
        TestBackend.idleUntil(() -> activity.isFinishing());
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        String sent = backend.request("/si/user/car/save");
        assertTrue(sent, sent.contains("mileage=8000") && sent.contains("type=Golf 高尔夫 1.4T")
                && sent.contains("autoTypeId=77") && sent.contains("defaultFlag=1"));
    }
}
