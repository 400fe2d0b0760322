/*
 * Exercises the upkeep-check screen against TestBackend. open() signs in, optionally puts a chosen
 * model into the app's carHashMap, and builds the screen, which fetches the count of checks and
 * animates its number upward on a timer. The first test enters a mileage and picks a date through
 * the real DatePickerDialog, then checks the fields of the save request. The second leaves the
 * model out and checks that nothing is sent and that a failed count shows a fixed number.
 */
package com.cytetro.godcar.thirdseven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.testing.TestBackend;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older upkeep check for a user with no car: it counts up the checks done so far and adds the chosen model with its mileage and date. */
@RunWith(RobolectricTestRunner.class)
public class AddCarUpkeepActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * The model must be in carHashMap before the build, because the car name is asserted straight
     * after setup with no idling.
     */
    private AddCarUpkeepActivity open(boolean withModel) {
        AppRequestInfo app = SignedIn.app();
        if (withModel) {
            app.carHashMap.put("SeriesName", "朗逸");
            app.carHashMap.put("SeriesNameChn", "上汽大众");
            app.carHashMap.put("Type", "1.6L");
            app.carHashMap.put("NameChn", "大众");
            app.carHashMap.put("BrandId", "2");
            app.carHashMap.put("AutoTypeId", "3");
            app.carHashMap.put("LogoUri", "a.png");
        }
        return Robolectric.buildActivity(AddCarUpkeepActivity.class).setup().get();
    }

    /** Runs the main looper, its clock too (the count-up is a timer), until the number shows. */
    private static void countsUpTo(TextView number, String shown) {
        TestBackend.idleUntil(() -> {
            // Each pass advances the clock by 200 ms so the next timer step can fire, then
            // compares the shown text.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shown.equals(number.getText().toString());
        });
    }

    @Test
    public void countsTheChecksAndAddsTheChosenModel() {
        // The server count, 2048, is the value the number must reach.
        backend.on("/si/home/detectNumber", "{\"code\":0,\"data\":2048}");
        // Here the save reply's code is the string "0", not a number.
        backend.on("/si/user/car/save/addDateTwo", "{\"code\":\"0\"}");
        AddCarUpkeepActivity activity = open(true);
        assertEquals("保养检测", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // The car name joins SeriesName, SeriesNameChn and Type with single spaces.
        assertEquals("朗逸 上汽大众 1.6L", ((TextView) activity.findViewById(R.id.tvCarName)).getText().toString());
        countsUpTo(activity.findViewById(R.id.tv_number), "2048");

        ((EditText) activity.findViewById(R.id.etMileage)).setText("15000");
        activity.findViewById(R.id.tvDate).performClick();
        // Lets the dialog opened by the date tap be shown before it is read as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so (2016, 4, 1) is May 1 and shows as 2016-05-01.
        picker.updateDate(2016, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2016-05-01", ((TextView) activity.findViewById(R.id.tvDate)).getText().toString());

        activity.findViewById(R.id.tv_pay).performClick();
        // The save is sent asynchronously, so the test waits until the backend has recorded it.
        TestBackend.idleUntil(() -> backend.request("/si/user/car/save/addDateTwo") != null);
        String sent = backend.request("/si/user/car/save/addDateTwo");
        // Besides mileage and date, brand comes from NameChn, and type is the same joined name the
        // screen shows.
        assertTrue(sent, sent.contains("mileage=15000") && sent.contains("roadDate=2016-05-01")
                && sent.contains("brand=大众") && sent.contains("type=朗逸 上汽大众 1.6L") && sent.contains("isAnonymous=0"));
    }

    @Test
    public void withoutAModelNothingIsSentAndAFailedCountShowsItsOwnNumber() {
        // A non-zero code makes the count fall back to the screen's own number, 1325435, instead
        // of a server value.
        backend.on("/si/home/detectNumber", "{\"code\":1}");
        AddCarUpkeepActivity activity = open(false);
        countsUpTo(activity.findViewById(R.id.tv_number), "1325435");
        // With no model chosen, the button only shows a toast. The assertions run right after the
        // click, and no save request exists.
        activity.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择车型！", ShadowToast.getTextOfLatestToast());
        assertNull(backend.request("/si/user/car/save/addDateTwo"));
    }
}
