/*
 * Exercises four pieces on Robolectric: DanceWageTimer counting up to a target in a TextView,
 * SwipeListView's row swipe, MyCalendar's day pick and TimeUtil's today-or-date stamp. Time-driven
 * parts run by moving the paused main looper's clock forward. The list is measured and laid out by
 * hand, since it is never attached to a window.
 */
package com.cytetro.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetRulesTest {

    @Test
    public void danceWageTimerClimbsAndEndsOnTheTarget() {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        List<Long> shown = new ArrayList<>();
        tv.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            // Every text shown is recorded as a number, so the test can check that the sequence
            // never goes down.
            public void afterTextChanged(android.text.Editable s) { shown.add(Long.parseLong(s.toString())); }
        });
        // The total time comes from getTotalExecuteTime for the target and 10, with a tick every
        // 100 ms; five looper seconds must be enough to end on 132945.
        new DanceWageTimer(DanceWageTimer.getTotalExecuteTime(132945, 10), 100, tv, 132945).start();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        List<Long> sorted = new ArrayList<>(shown);
        Collections.sort(sorted);
        // A list equal to its own sorted copy shows that the displayed values never decrease.
        assertEquals(sorted, shown);
        assertEquals("132945", tv.getText().toString());
    }

    @Test
    public void swipeListRowOpensPastHalfAndClosesWhenAnotherRowIsTouched() {
        Application app = RuntimeEnvironment.getApplication();
        SwipeListView list = new SwipeListView(app);
        list.setAdapter(new android.widget.ArrayAdapter<>(app, android.R.layout.simple_list_item_1,
                new String[]{"a", "b", "c"}));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        int y = row.getHeight() / 2;
        // w is the width of the hidden right-hand view; once a drag passes half of w, the row
        // snaps fully open to w.
        int w = list.getRightViewWidth();
        touch(list, android.view.MotionEvent.ACTION_DOWN, 400, y);
        touch(list, android.view.MotionEvent.ACTION_MOVE, 380, y);
        // The finger ends w / 2 + 10 pixels left of where it went down, just past the half mark.
        touch(list, android.view.MotionEvent.ACTION_MOVE, 400 - w / 2 - 10, y);
        touch(list, android.view.MotionEvent.ACTION_UP, 400 - w / 2 - 10, y);
        assertEquals(w, row.getScrollX());
        // A down on the second row, at y plus one row height, closes the open first row with no
        // move or up.
        touch(list, android.view.MotionEvent.ACTION_DOWN, 400, row.getHeight() + y);
        assertEquals(0, row.getScrollX());
    }

    private static void touch(View v, int action, float x, float y) {
        android.view.MotionEvent e = android.view.MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // Recycled after dispatch, since obtain takes the event from a shared pool.
        e.recycle();
    }

    @Test
    public void calendarDayPickGivesTheDateOfThatMonth() {
        MyCalendar calendar = new MyCalendar(RuntimeEnvironment.getApplication(), new ArrayList<Long>());
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.FEBRUARY, 10);
        calendar.setTheDay(c.getTime());
        List<String> picked = new ArrayList<>();
        calendar.setOnDaySelectListener((view, date) -> picked.add(date));
        // The calendar's second child is the day grid; for February 2024 its last cell is the
        // 29th, a leap day, so no days of March follow it.
        ViewGroup grid = (ViewGroup) calendar.getChildAt(1);
        View last = grid.getChildAt(grid.getChildCount() - 1);
        assertEquals("29", ((TextView) last).getText().toString());
        last.performClick();
        // The listener gets the date as yyyy-MM-dd text for the month chosen by setTheDay.
        assertEquals("2024-02-29", picked.get(0));
    }

    @Test
    public void todaysStampReadsAsTodayAndOthersAsTheirDate() {
        // A stamp from now must read as getSystemTimeY's text for today; a 2020 stamp reads as its
        // date, and getSystemTimeHM gives its hours and minutes with zero padding.
        assertEquals(TimeUtil.getSystemTimeY(), TimeUtil.getTime2(System.currentTimeMillis()));
        Calendar c = Calendar.getInstance();
        c.set(2020, Calendar.MARCH, 5, 8, 7);
        assertEquals("2020-03-05", TimeUtil.getTime2(c.getTimeInMillis()));
        assertEquals("08:07", TimeUtil.getSystemTimeHM(c.getTimeInMillis()));
    }
}
