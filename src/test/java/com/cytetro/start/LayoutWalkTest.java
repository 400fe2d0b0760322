/*
 * Walks in by touch from WelcomeUIActivity through GuideUIActivity to MainActivity, then through
 * each tab. On every tab it opens one screen and closes it again, and it ends with the prompt that
 * back on main brings up. Every screen on the way must give an empty LayoutProbe.faults list.
 * open() checks the current screen, touches a control, requires that a start was asked for,
 * follows it with Launcher.follow and draws frames. The godcar.location property is set only for
 * the walk and cleared in finally.
 */
package com.cytetro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import com.cytetro.godcar.GuideUIActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.WelcomeUIActivity;
import com.cytetro.godcar.godcar2018.MainActivity;
import com.cytetro.testing.LayoutProbe;
import com.cytetro.testing.TestBackend;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The way in from the first screen, by touch, on a phone of 360 by 740 dp drawn with native graphics: each
 * screen on the way has no control or text that is 0 px, off the screen or out of a touch's reach.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutWalkTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void eachScreenFromTheStartIsUsableByTouch() {
        // Uses the same shop and news answers as StartTest.
        StartTest.answerShopsAndNews(backend);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The property holds latitude, longitude and city separated by commas. It is cleared even
        // when the walk fails, so other tests do not start located.
        System.setProperty("godcar.location", "22.543,114.057,深圳市");
        try {
            walk();
        } finally {
            System.clearProperty("godcar.location");
        }
    }

    private void walk() {
        // Welcome opens the guide without any touch.
        Activity guide = Launcher.follow(Robolectric.buildActivity(WelcomeUIActivity.class).setup().get());
        assertTrue(guide instanceof GuideUIActivity);
        // btn_enter on the guide must lead to MainActivity, or the cast fails.
        MainActivity main = (MainActivity) open(guide, R.id.btn_enter);

        int[] tabs = {R.id.main_tab_home, R.id.main_tab_map, R.id.main_tab_settings, R.id.main_tab_message};
        // on each tab, one way on: sign-in, the shop list, the first news row, the settings
        int[] ways = {R.id.btn_login, R.id.tv_message, R.id.swipe_target, R.id.btn_right};
        for (int i = 0; i < tabs.length; i++) {
            // The checked state shows that the touch landed on the radio button and not on a view
            // above it.
            touch(main.findViewById(tabs[i]));
            assertTrue(((RadioButton) main.findViewById(tabs[i])).isChecked());
            settle(main);
            Activity next = open(main, Launcher.currentPage(main).getView().findViewById(ways[i]));
            // On the map tab the shop list opens, then its first row opens a shop. That shop is
            // checked and closed before the list is.
            if (i == 1) {
                Activity shop = open(next, R.id.swipe_target);
                assertUsable(shop);
                Launcher.close(shop);
            }
            assertUsable(next);
            Launcher.close(next);
        }

        // Runs the looper so the leave prompt is up before it is read.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertUsable("the prompt to leave", prompt.getWindow().getDecorView());
        // Cancel must close the prompt.
        touch(prompt.findViewById(R.id.relativeCancel));
        assertFalse(prompt.isShowing());
    }

    /** Touches the control (a list: its first row) on this screen and gives the screen it opens, laid out. */
    private static Activity open(Activity screen, int control) {
        return open(screen, screen.findViewById(control));
    }

    private static Activity open(Activity screen, View control) {
        assertUsable(screen);
        // For a list, the first row is touched, so the list must already hold laid-out children.
        touch(control instanceof RecyclerView ? ((RecyclerView) control).getChildAt(0) : control);
        // peek leaves the intent queued, so Launcher.follow still finds it.
        assertNotNull(shadowOf(screen).peekNextStartedActivity());
        Activity next = Launcher.follow(screen);
        settle(next);
        return next;
    }

    /** A finger's tap at the middle of the control, handed in where the screen takes touches. */
    private static void touch(View control) {
        Rect shown = new Rect();
        // getGlobalVisibleRect is false when nothing of the view is on the screen, and the message
        // names the view.
        assertTrue(control + " is not on the screen", control.getGlobalVisibleRect(shown));
        View root = control.getRootView();
        long now = SystemClock.uptimeMillis();
        // DOWN then UP at the same time and point makes a tap. It is sent to the root view, so the
        // hierarchy routes it as it would route a real finger, including any view lying on top.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0);
            root.dispatchTouchEvent(event);
            // Hands the event back to MotionEvent's pool.
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets answers arrive, then draws the screen frame by frame, as the display would, for two seconds. */
    private static void settle(Activity screen) {
        // First lets half a second of answers arrive.
        Launcher.settle(500);
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's size. A root with zero width or height would make
        // createBitmap throw, so the screen must be laid out.
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 40 frames of 50 ms each give the two seconds.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(frame);
        }
    }

    private static void assertUsable(Activity screen) {
        assertUsable(screen.getClass().getName(), screen.getWindow().getDecorView());
    }

    private static void assertUsable(String screen, View root) {
        // The faults list must print as "[]", and a failure message starts with the screen's name.
        assertEquals(screen, "[]", LayoutProbe.faults(root).toString());
    }
}
