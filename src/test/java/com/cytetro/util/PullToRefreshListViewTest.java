/*
 * Checks that PullToRefreshListView starts a refresh only for a downward drag longer than 80 dp.
 * It also checks that no second refresh starts until onRefreshComplete is called.
 */
package com.cytetro.util;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshListViewTest {

    /**
     * Sends only a down and an up, dy pixels apart, with no move between them, so the view must
     * judge the pull from these two events alone.
     */
    private static void pull(PullToRefreshListView list, float dy) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
    }

    @Test
    public void aLongPullRefreshesOnceUntilTheRefreshCompletes() {
        PullToRefreshListView list = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        AtomicInteger refreshes = new AtomicInteger();
        list.setonRefreshListener(refreshes::incrementAndGet);
        // dip2px turns 80 dp into pixels at Robolectric's screen density, so the 2-pixel margins
        // on either side test the boundary at any density.
        float threshold = DpiUtils.dip2px(RuntimeEnvironment.getApplication(), 80);

        pull(list, threshold - 2);
        assertEquals(0, refreshes.get());
        pull(list, threshold + 2);
        assertEquals(1, refreshes.get());
        // A second long pull while the first refresh is still open must not call the listener
        // again.
        pull(list, threshold + 2);
        assertEquals(1, refreshes.get());
        list.onRefreshComplete();
        pull(list, threshold + 2);
        assertEquals(2, refreshes.get());
    }
}
