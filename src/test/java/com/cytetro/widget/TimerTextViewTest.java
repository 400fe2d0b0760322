/*
 * Runs TimerTextView's countdown on Robolectric's paused main looper. idleFor moves the looper's
 * clock forward, so seventy seconds pass at once.
 */
package com.cytetro.widget;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimerTextViewTest {

    @Test
    public void countsDownOncePerSecondAndStopsAtZero() {
        TimerTextView view = new TimerTextView(RuntimeEnvironment.getApplication());
        List<String> ticks = new ArrayList<>();
        view.setTimeCallback(ticks::add);
        // 0:1:1 is 61 seconds; one tick a second from 61 down to 0 gives 62 callbacks, the first
        // 00:01:01 and the last 00:00:00, and the nine extra seconds show that none come after
        // zero.
        view.setTimes("0:1:1", 0);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertEquals("00:01:01", ticks.get(0));
        assertEquals("00:00:00", ticks.get(ticks.size() - 1));
        assertEquals(62, ticks.size());
    }

    @Test
    public void zeroTimeShowsZerosWithoutTicking() {
        TimerTextView view = new TimerTextView(RuntimeEnvironment.getApplication());
        // The looper is never idled here, so setTimes itself must set the zero text.
        view.setTimes("0:0:0", 0);
        assertEquals("00:00:00", view.getText().toString());
    }
}
