/*
 * Checks the licence check screen, which is opened with a ScanneBean. It shows the register date
 * with dashes and splits the plate into a one-character prefix and the rest. The rest and the
 * chassis number are shown with a space before every character. Touching near the right edge of a
 * field shows the in-layout KeyboardView, and the tests press keys through its listener. Saving
 * joins the fields back together without the spaces into the bean returned with RESULT_OK, unless
 * the engine number is empty.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytetro.bean.ScanneBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The check of a scanned driving licence that the scanner opens: the user mends it with the in-layout keyboard and returns it. */
@RunWith(RobolectricTestRunner.class)
public class CheckOkActivityTest {

    private static CheckOkActivity open() {
        ScanneBean bean = new ScanneBean();
        bean.setCardno("粤A12345");
        bean.setVin("LSVAB1234");
        bean.setEnginePN("E7788");
        // "20150308" is shown as "2015-03-08", and that dashed form is what comes back in the
        // result.
        bean.setRegisterDate("20150308");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckOkActivity.class).putExtra("bean", bean);
        return Robolectric.buildActivity(CheckOkActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheScanAndReturnsItMendedWithTheKeyboard() {
        CheckOkActivity activity = open();
        assertEquals("2015-03-08", text(activity, R.id.tvDate));
        assertEquals("粤", text(activity, R.id.etPlate));
        // Every character of the plate's rest gets a leading space: "A12345" is shown as " A 1 2 3
        // 4 5".
        assertEquals(" A 1 2 3 4 5", text(activity, R.id.etPlateNO));
        assertEquals(" L S V A B 1 2 3 4", text(activity, R.id.etChassisNO));

        EditText plateNo = activity.findViewById(R.id.etPlateNO);
        long now = SystemClock.uptimeMillis();
        // The touch lands at the field's right edge. That touch is what makes the keyboard visible
        // and sets which field it types into.
        plateNo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, plateNo.getWidth() - 1, 1, 0));
        KeyboardView keyboard = activity.findViewById(R.id.keyboard_view);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        // The keys the user presses (the listener is the view's, protected).
        KeyboardView.OnKeyboardActionListener keys =
                ReflectionHelpers.callInstanceMethod(keyboard, "getOnKeyboardActionListener");
        // Delete drops the last character and '6' is appended, so " A 1 2 3 4 5" becomes " A 1 2 3
        // 4 6".
        keys.onKey(Keyboard.KEYCODE_DELETE, null);
        keys.onKey('6', null);
        assertEquals(" A 1 2 3 4 6", text(activity, R.id.etPlateNO));

        activity.findViewById(R.id.btnSave).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ScanneBean back = (ScanneBean) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        // Saving strips the spaces and joins the prefix with the rest: "粤" + "A12346".
        assertEquals("粤A12346", back.getCardno());
        assertEquals("LSVAB1234", back.getVin());
        assertEquals("2015-03-08", back.getRegisterDate());
    }

    @Test
    public void aRetypedPrefixReplacesTheFirstOne() {
        CheckOkActivity activity = open();
        EditText plate = activity.findViewById(R.id.etPlate);
        // The prefix field is emptied first, so the first key fills it and the second must replace
        // it rather than be appended.
        plate.setText("");
        KeyboardView keyboard = activity.findViewById(R.id.keyboard_view);
        // Each round touches the field again and fetches the listener again before pressing a key,
        // just as a user's second tap would.
        for (char prefix : new char[] {'京', '沪'}) {
            long now = SystemClock.uptimeMillis();
            plate.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, plate.getWidth() - 1, 1, 0));
            KeyboardView.OnKeyboardActionListener keys =
                    ReflectionHelpers.callInstanceMethod(keyboard, "getOnKeyboardActionListener");
            keys.onKey(prefix, null);
        }
        activity.findViewById(R.id.btnSave).performClick();
        ScanneBean back = (ScanneBean) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        assertEquals("沪A12345", back.getCardno());
    }

    @Test
    public void anEmptyEngineNumberIsAskedFor() {
        CheckOkActivity activity = open();
        ((EditText) activity.findViewById(R.id.engineNO)).setText("");
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals("请输入发动机号，或重新扫描！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
