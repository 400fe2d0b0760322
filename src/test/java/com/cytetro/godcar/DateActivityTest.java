/*
 * Drives DateActivity for a signed-in app whose only car is the default. The screen shows month
 * calendars stacked in a LinearLayout, oldest first. A simulated pull-down adds one older month at
 * the top, and tapping day 15 in the current month stores that date on the default car and closes
 * the screen. month() computes the expected titles and title() reads the shown ones.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.widget.MyCalendar;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The calendar that the account book's date title opens: it shows this month and the last, and picks a day for the default car. */
@RunWith(RobolectricTestRunner.class)
public class DateActivityTest {

    /**
     * Goes back `back` whole months from today. For example, back = 1 in January formats December
     * of the previous year.
     */
    private static String month(int back) {
        Calendar c = Calendar.getInstance();
        // Moving to day 1 first keeps the result tied to the month alone, whatever today's day is.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -back);
        return new SimpleDateFormat("yyyy年MM月").format(c.getTime());
    }

    private static String title(LinearLayout months, int i) {
        // Each month view is a MyCalendar whose first child is its title TextView.
        return ((TextView) ((MyCalendar) months.getChildAt(i)).getChildAt(0)).getText().toString();
    }

    @Test
    public void showsTwoMonthsPullsAnOlderOneAndPicksADay() {
        AppRequestInfo app = SignedIn.app();
        CarInfo car = new CarInfo();
        // The picked day is read back through getDefCar(), so the car must be flagged default.
        car.setDefFlat(true);
        app.carInfos.add(car);
        DateActivity activity = Robolectric.buildActivity(DateActivity.class).setup().get();
        // Lets posted layout work finish before the month views are counted.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout months = activity.findViewById(R.id.mLinearLayout);
        assertEquals(2, months.getChildCount());
        // The older month sits at index 0 and the current month below it.
        assertEquals(month(1), title(months, 0));
        assertEquals(month(0), title(months, 1));

        PullToRefreshScrollView scroll = activity.findViewById(R.id.mScrollView);
        long t = SystemClock.uptimeMillis();
        // A down at y = 10, a move to y = 400 and an up make a 390-pixel downward drag, which is
        // what triggers the pull-to-refresh.
        scroll.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
        // The new, older month is inserted at index 0, pushing the other two down.
        assertEquals(3, months.getChildCount());
        assertEquals(month(2), title(months, 0));

        // After the insert, the current month is at index 2; its second child holds the day cells.
        ViewGroup days = (ViewGroup) ((MyCalendar) months.getChildAt(2)).getChildAt(1);
        for (int i = 0; i < days.getChildCount(); i++) {
            // Every cell whose text is 15 is clicked.
            if ("15".equals(((TextView) days.getChildAt(i)).getText().toString())) {
                days.getChildAt(i).performClick();
            }
        }
        // The expected value has the form yyyy-MM-15 for the current month.
        String today = new SimpleDateFormat("yyyy-MM-").format(Calendar.getInstance().getTime());
        assertEquals(today + "15", app.getDefCar().getSelectStringDate());
        // Picking a day also finishes the screen.
        assertTrue(activity.isFinishing());
    }
}
