/*
 * Drives ViolationQueryActivity, where a car's plate, chassis and engine numbers are entered,
 * against a scripted TestBackend. A new car is saved through the add request. A car that lacks an
 * engine number goes through the edit request, and the violation screen then queries the reloaded
 * car. The tests also cover the server refusing a save and the per-field checks that stop anything
 * from being sent. fillIn opens a fresh activity each time, so several calls in one test do not
 * share state.
 */
package com.cytetro.godcar.godcar2018.violation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.UserInfo;
import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViolationQueryActivityTest {
    /**
     * ADD is the request that saves a car entered on this screen.
     */
    private static final String ADD = "/si/user/car/save/addDateTwo";
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signInWithoutCars() {
        // userInfo is static and carInfos lives on the application, so both are reset before each
        // test: a fresh user with id 7 and no cars.
        AppRequestInfo.userInfo = new UserInfo();
        AppRequestInfo.userInfo.setId(7);
        ((AppRequestInfo) RuntimeEnvironment.getApplication()).carInfos.clear();
    }

    /**
     * Opens the screen in car-list type "0", types all four fields and taps submit. It returns
     * without waiting, so callers can either read a validation toast at once or wait for the
     * backend.
     */
    private ViolationQueryActivity fillIn(String plate, String number, String chassis, String engine) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViolationQueryActivity.class)
                .putExtra("carListType", "0");
        ViolationQueryActivity activity = Robolectric.buildActivity(ViolationQueryActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etPlate)).setText(plate);
        ((EditText) activity.findViewById(R.id.etPlateNO)).setText(number);
        ((EditText) activity.findViewById(R.id.etChassisNO)).setText(chassis);
        ((EditText) activity.findViewById(R.id.engineNO)).setText(engine);
        activity.findViewById(R.id.tv_refer).performClick();
        return activity;
    }

    @Test
    public void aNewCarIsSavedWithItsPlateChassisAndEngine() {
        backend.on(ADD, "{\"code\":\"0\",\"userid\":\"7\",\"iscity\":\"1\"}");
        // Spaces typed inside the numbers are dropped and the province prefix is joined to the
        // plate, so "粤" with "B1 23 45" is sent as plateNO=粤B12345.
        fillIn("粤", "B1 23 45", "LSVAB 4182E 2123456", "123 456");
        TestBackend.idleUntil(() -> backend.request(ADD) != null);
        String sent = backend.request(ADD);
        assertTrue(sent, sent.contains("plateNO=粤B12345"));
        assertTrue(sent, sent.contains("chassisNO=LSVAB4182E2123456"));
        assertTrue(sent, sent.contains("engineNO=123456"));
        assertTrue(sent, sent.contains("isAnonymous=1"));
    }

    @Test
    public void theMissingEngineNumberIsSavedAndTheViolationScreenQueriesTheReloadedCar() {
        // A token is set and the only car has an empty engine number, which is the case that
        // should go through the edit request rather than the add request.
        AppRequestInfo app = (AppRequestInfo) RuntimeEnvironment.getApplication();
        app.setToken("t1");
        app.carInfos.add(ViolationActivityTest.car("粤B12345", "LSVAB4182E2123456", ""));
        // The edit reply accepts the change, and the list reply returns the same car with id 5 and
        // its engine number now filled in.
        backend.on("/si/user/car/editTwo", "{\"code\":\"0\",\"userid\":\"7\",\"iscity\":\"1\"}")
                .on("/si/user/car/list", "{\"code\":0,\"data\":[{\"id\":5,\"plateNo\":\"粤B12345\","
                        + "\"chassisNo\":\"LSVAB4182E2123456\",\"engineNo\":\"123456\",\"type\":\"朗逸 1.6L\",\"defFlat\":true}]}");
        // Opening ViolationActivity with that incomplete car makes it start the query screen for a
        // result, and the test reuses that exact intent.
        ActivityController<ViolationActivity> violations = Robolectric.buildActivity(ViolationActivity.class).setup();
        Intent query = shadowOf(violations.get()).getNextStartedActivityForResult().intent;
        ViolationQueryActivity activity = Robolectric.buildActivity(ViolationQueryActivity.class, query).setup().get();
        ((EditText) activity.findViewById(R.id.engineNO)).setText("123456");
        activity.findViewById(R.id.tv_refer).performClick();
        TestBackend.idleUntil(activity::isFinishing);
        assertTrue(backend.request("/si/user/car/editTwo").contains("engineNO=123456"));

        // Recorded requests are cleared so the list request checked below can only come from the
        // reload that follows the result.
        backend.requests.clear();
        // Pause, deliver the result, then resume, in the order the framework uses when a launched
        // screen returns.
        violations.pause();
        shadowOf(violations.get()).receiveResult(query, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        violations.resume();
        TestBackend.idleUntil(() -> backend.request(ViolationActivityTest.LIST) != null);
        // The query uses id 5 from the reloaded list, and the plate is shown with a dot after the
        // first two characters: "粤B12345" becomes "粤B·12345".
        assertTrue(backend.request(ViolationActivityTest.LIST).contains("carsid=5"));
        assertEquals("粤B·12345", ViolationActivityTest.text(violations.get(), R.id.tv_chepai));
    }

    @Test
    public void aRefusedSaveSaysTheQueryFailed() {
        // Code "4" is a refused save, which the screen reports as a failed query.
        backend.on(ADD, "{\"code\":\"4\"}");
        fillIn("粤", "B12345", "LSVAB4182E2123456", "123456");
        // The wait ends once the failure toast shows; that is the whole check.
        TestBackend.idleUntil(() -> "查询失败！请重试！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachFieldIsCheckedBeforeAnythingIsSent() {
        // The checks run in order (plate empty, plate length, chassis empty, chassis length,
        // engine empty, engine length), and each case changes only the field it tests.
        fillIn("", "", "", "");
        assertEquals("请填写车牌号！", ShadowToast.getTextOfLatestToast());
        // Province plus "B1234" is 6 characters, one short of the 7 required.
        fillIn("粤", "B1234", "LSVAB4182E2123456", "123456");
        assertEquals("至少填写7位车牌号！", ShadowToast.getTextOfLatestToast());
        fillIn("粤", "B12345", "", "123456");
        assertEquals("请填写您的车架号！", ShadowToast.getTextOfLatestToast());
        // This chassis number has 13 characters, and 17 are required.
        fillIn("粤", "B12345", "LSVAB4182E212", "123456");
        assertEquals("车架号至少17位！", ShadowToast.getTextOfLatestToast());
        fillIn("粤", "B12345", "LSVAB4182E2123456", "");
        assertEquals("请填写您的发动机号！", ShadowToast.getTextOfLatestToast());
        // A 5-character engine number is one short of the 6 required.
        fillIn("粤", "B12345", "LSVAB4182E2123456", "12345");
        assertEquals("发动机号至少6位！", ShadowToast.getTextOfLatestToast());
        // No input that failed a check reached the add request.
        assertNull(backend.request(ADD));
    }
}
