/*
 * Static helpers for driving the app by hand, which StartTest and LayoutWalkTest also use. start()
 * grants permissions, builds WelcomeUIActivity and hops through follow() until MainActivity.
 * follow() polls the shadow for the next started intent, tapping btn_enter when present, then
 * builds that activity and files its controller in CONTROLLERS so close() can tear it down.
 * settle() alternates idling the main looper with real sleeps, so answers from other threads get
 * posted and run. visibleTexts walks the view tree and collects the texts that are shown.
 */
package com.cytetro.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.cytetro.godcar.R;
import com.cytetro.godcar.WelcomeUIActivity;
import com.cytetro.godcar.godcar2018.MainActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Does the host's part for a person who wants to see the app run: Robolectric builds the Application
 * (AppRequestInfo, from the manifest) and starts the launcher WelcomeUIActivity; its timers run, the
 * screens it opens are followed to MainActivity, and each of the four tabs is shown. Each screen's
 * activity and visible texts are printed. Start the backend stand-in first and point the app at it:
 * see README ("Start"). Not part of the test run (surefire leaves it out); run it with -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * Maps each activity that follow() built to its controller, because only the controller can
     * drive pause, stop and destroy. Entries stay until close() removes them.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();
    /**
     * The order in which run() visits the tabs.
     */
    private static final int[] TABS = {R.id.main_tab_home, R.id.main_tab_map, R.id.main_tab_settings, R.id.main_tab_message};

    @Test
    public void run() {
        MainActivity main = start();
        for (int tab : TABS) {
            Fragment page = showTab(main, tab);
            System.out.println("== tab " + ((TextView) main.findViewById(tab)).getText());
            print(page);
            if (tab == R.id.main_tab_map) {
                // the map draws nothing: the person opens the shop list ("门店列表") to see the shops
                page.getView().findViewById(R.id.tv_message).performClick();
                print(follow(main));
            }
        }
        // A later open: CacheUtils records the first, so the splash counts down (with the advert find/icon gives).
        CONTROLLERS.get(main).pause().stop().destroy();
        Activity splash = Robolectric.buildActivity(WelcomeUIActivity.class).setup().get();
        // Waits up to ten seconds of real time for re_time to show. The loop ends either way, so
        // the splash is printed even if the countdown never appears.
        long end = System.currentTimeMillis() + 10_000;
        while (splash.findViewById(R.id.re_time).getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            settle(100);
        }
        print(splash);
        print(follow(splash));
    }

    /** Starts the app from its launcher and follows the screens it opens to MainActivity, printing each. */
    static MainActivity start() {
        // The person at the device agrees to the permissions the screens ask for and has location on.
        Application app = RuntimeEnvironment.getApplication();
        // Grants these permissions before the splash is built, so its permission checks already
        // find them granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity screen = Robolectric.buildActivity(WelcomeUIActivity.class).setup().get();
        print(screen);
        // Takes at most three hops. If MainActivity is not reached by then, the cast below throws
        // a ClassCastException.
        for (int step = 0; step < 3 && !(screen instanceof MainActivity); step++) {
            screen = follow(screen);
            print(screen);
        }
        return (MainActivity) screen;
    }

    /** Taps a tab of MainActivity and gives the page it shows once the answers have come in. */
    static Fragment showTab(MainActivity main, int tab) {
        ((RadioGroup) main.findViewById(R.id.main_tab_group)).check(tab);
        // Gives the tab's requests three seconds to be answered before its page is read.
        settle(3000);
        return currentPage(main);
    }

    /** Runs the main looper (and the app's own timers and requests) until the screen starts another. */
    static Activity follow(Activity screen) {
        // Allows thirty seconds of real time in all. After that the AssertionError names the
        // screen that opened nothing.
        long end = System.currentTimeMillis() + 30_000;
        Intent next;
        // getNextStartedActivity takes each intent off the queue, so intents without a component
        // are passed over and the loop keeps waiting. StartTest notes that such an intent is the
        // permission request.
        while ((next = shadowOf(screen).getNextStartedActivity()) == null || next.getComponent() == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(screen.getClass().getName() + " opened no screen");
            }
            // The guide moves on only through btn_enter, so it is tapped on every round while it
            // exists.
            View enter = screen.findViewById(R.id.btn_enter);
            if (enter != null) {
                enter.performClick();
            }
            settle(100);
        }
        // The activity is built with the started intent itself, so its extras reach the new
        // screen.
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(activityClass(next), next).setup();
        CONTROLLERS.put(controller.get(), controller);
        settle(2000);
        return controller.get();
    }

    /** The person goes back from a screen that follow() opened. */
    static void close(Activity screen) {
        // The screen must have come from follow(). Otherwise remove returns null and the call
        // fails.
        CONTROLLERS.remove(screen).pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Loads the class named in the intent's component. A missing class becomes an
            // AssertionError.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets background answers arrive and the main looper run them, for about this long. */
    static void settle(long millis) {
        // The do-while idles at least once, so settle(0), as StartTest uses it, still runs
        // everything already posted.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Sleeping in real time lets other threads deliver their answers to the looper.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting early.
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Returns the non-empty texts in depth-first order, parents before children.
     */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // For example, a pager 360 px wide scrolled to 360 keeps the page spanning 360 to
                // 720. It skips the page spanning 0 to 360, because that page's right edge is not
                // greater than 360.
                View child = group.getChildAt(i);
                // a pager shows only the page that lies in its window, not the pages kept beside it
                if (!(group instanceof ViewPager) || child.getRight() > group.getScrollX()
                        && child.getLeft() < group.getScrollX() + group.getWidth()) {
                    collect(child, texts);
                }
            }
        }
    }

    /** The fragment of the tab page MainActivity's pager shows now. */
    static Fragment currentPage(MainActivity main) {
        // "android:switcher:<container id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so the page at the current item is found by that tag. Any other adapter yields
        // null here.
        ViewPager pager = main.findViewById(R.id.main_views_container);
        return main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main_views_container + ":" + pager.getCurrentItem());
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        // Each screen prints as its class name, then its texts joined with " | ".
        System.out.println(String.join(" | ", visibleTexts(screen.getWindow().getDecorView())));
    }

    private static void print(Fragment page) {
        System.out.println("== " + page.getClass().getName());
        System.out.println(String.join(" | ", visibleTexts(page.getView())));
    }
}
