/*
 * Opens SelectPayPopupWindow at the bottom of a bare Activity with the amount "88" and checks that
 * the amount reads "￥88". It then sends one ACTION_UP into the sheet's content to check that a
 * touch inside the sheet does not dismiss it.
 */
package com.cytetro.godcar.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.cytetro.godcar.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The pay-choice sheet that the older order payment screen opens over its pay button. */
@RunWith(RobolectricTestRunner.class)
public class SelectPayPopupTest {

    @Test
    public void aTouchOnTheSheetLeavesItOpen() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The click listener does nothing, because only the sheet's own touch handling is under
        // test.
        SelectPayPopupWindow sheet = new SelectPayPopupWindow(screen, v -> { }, "88");
        sheet.showAtLocation(screen.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Runs the looper so the popup is shown and its content laid out before its views are
        // read.
        ShadowLooper.idleMainLooper();
        View content = sheet.getContentView();
        assertEquals("￥88", ((TextView) content.findViewById(R.id.tv_pay_mony)).getText().toString());

        long now = SystemClock.uptimeMillis();
        // The point (10, 10) lies near the top-left of the content view.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0);
        content.dispatchTouchEvent(up); // the window reads the top of its pop_layout on each touch
        assertTrue(sheet.isShowing());
    }
}
