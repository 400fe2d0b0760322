/*
 * Drives ViolationAddInfoActivity against a scripted TestBackend. The backend's reply to the
 * needed-papers request decides which input rows the screen shows. The tests then fill those rows
 * and submit, and check the save request, the screen opened next, the validation toasts and how a
 * picked picture is handled. openAskingForOwnerAndFile must run before any interaction, because it
 * waits for the reply to be applied and checks the resulting layout.
 */
package com.cytetro.godcar.godcar2018.violation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.testing.TestBackend;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViolationAddInfoActivityTest {
    /**
     * NEEDED is the request that asks which papers the violations need, and SAVE is the request
     * that stores the typed values; tests script replies for both and read back what was sent.
     */
    private static final String NEEDED = "/si/cxy/addCertificate";
    private static final String SAVE = "/si/cxy/saveCertificate";
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signInWithACar() {
        // Runs before every test so the activity has one car in the signed-in app's shared car
        // list, built with the violation list test's car helper.
        SignedIn.app().carInfos.add(ViolationActivityTest.car("粤B12345", "LSVAB4182E2123456", "123456"));
    }

    /**
     * Builds one paper entry in which name and value_key both carry the key, e.g. paper("1",
     * "CarOwnerLen") gives {"type":"1","value_key":"CarOwnerLen","name":"CarOwnerLen"}.
     */
    private static String paper(String type, String key) {
        return "{\"type\":\"" + type + "\",\"value_key\":\"" + key + "\",\"name\":\"" + key + "\"}";
    }

    private ViolationAddInfoActivity openAskingForOwnerAndFile() {
        // Asks for types 1 and 2 under certificate1 and type 3 under certificate2. The assertions
        // below show that these bring up the owner name, owner phone and driving-file rows, while
        // the driver-license row stays hidden.
        backend.on(NEEDED, "{\"code\":0,\"certificate1\":[" + paper("1", "CarOwnerLen") + "," + paper("2", "CarOwnerPhoneLen")
                + "],\"certificate2\":[" + paper("3", "XingShiZhengHaoLen") + "]}");
        // The ids "41,42" travel in the intent; they are expected in the needed-papers request and
        // again in the intent that opens the order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViolationAddInfoActivity.class).putExtra("illegalIds", "41,42");
        ViolationAddInfoActivity activity = Robolectric.buildActivity(ViolationAddInfoActivity.class, intent).setup().get();
        View lastPart = activity.findViewById(R.id.li_driver_license_photo);
        // The driver-license photo section becoming hidden is taken as the sign that the reply has
        // been applied, so the visibility checks that follow see the final layout.
        TestBackend.idleUntil(() -> lastPart.getVisibility() == View.GONE);
        assertTrue(backend.request(NEEDED).contains("illegalIds=41,42"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.re_car_xs_archives).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.re_user_name).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.re_user_phone).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.li_driver_license).getVisibility());
        return activity;
    }

    /**
     * Sets the text directly, so no key events or focus changes are involved.
     */
    private static void type(ViolationAddInfoActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theAskedPapersAreSavedAndTheOrderOpens() {
        // The save reply is scripted before the screen opens, so the submit below succeeds.
        backend.on(SAVE, "{\"code\":0}");
        ViolationAddInfoActivity activity = openAskingForOwnerAndFile();
        type(activity, R.id.et_name_own, "张三");
        type(activity, R.id.et_phone_own, "13800138000");
        type(activity, R.id.et_driving_file_label, "440300123456");
        activity.findViewById(R.id.sumbic).performClick();
        // The activity finishes after a successful save, so waiting for that also waits for the
        // request to go out.
        TestBackend.idleUntil(activity::isFinishing);
        String sent = backend.request(SAVE);
        // Values are keyed by their paper type number (key1 to key3), and the types go as one
        // comma list in the order asked; passing the request as the message shows it in full when
        // the check fails.
        assertTrue(sent, sent.contains("types=1,2,3") && sent.contains("\"key1\":\"张三\"") && sent.contains("\"key3\":\"440300123456\""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("41,42", next.getStringExtra("illegalIds"));
    }

    @Test
    public void aPictureFromAProviderWithoutAPathColumnIsNotShown() {
        // The shadow environment reports mounted external storage before the photo flow starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ViolationAddInfoActivity activity = openAskingForOwnerAndFile();
        activity.findViewById(R.id.re_poto).performClick();
        // Tapping the photo row opens a popup window, and its btnPhoto button starts the picker
        // for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnPhoto).performClick();
        Uri photo = Uri.parse("content://com.example.photos/picture/7");
        // The provider's row has only a display-name column and no path column, so no file path
        // can be read from it.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList("_display_name"));
        row.setResults(new Object[][] {{"7.jpg"}});
        shadowOf(activity.getContentResolver()).setCursor(photo, row);
        // Returns RESULT_OK with the content Uri to the exact intent the activity started, as if
        // the picker had answered.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The add-photo prompt is still visible, which shows the picture was not placed in the
        // slot.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_add_photo1).getVisibility());
    }

    @Test
    public void eachAskedFieldIsCheckedBeforeSaving() {
        ViolationAddInfoActivity activity = openAskingForOwnerAndFile();
        // Fields are checked in screen order (name, phone, file number), and each submit stops at
        // the first failure with a toast.
        activity.findViewById(R.id.sumbic).performClick();
        assertEquals("请输入姓名！", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_name_own, "张三");
        // A 7-digit phone number is rejected, while the 11-digit one typed next passes.
        type(activity, R.id.et_phone_own, "1380013");
        activity.findViewById(R.id.sumbic).performClick();
        assertEquals("手机号码输入有误！", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_phone_own, "13800138000");
        // A 4-digit file number is rejected, while the 12-digit one in the save test passes.
        type(activity, R.id.et_driving_file_label, "4403");
        activity.findViewById(R.id.sumbic).performClick();
        assertEquals("行驶证档案标号输入有误！", ShadowToast.getTextOfLatestToast());
        // None of the three rejected submits reached the save request.
        assertNull(backend.request(SAVE));
    }
}
