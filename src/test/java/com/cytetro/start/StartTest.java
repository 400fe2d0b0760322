package com.cytetro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import com.cytetro.godcar.GuideUIActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.WelcomeUIActivity;
import com.cytetro.godcar.godcar2018.MainActivity;
import com.cytetro.testing.TestBackend;
import com.cytetro.util.CacheUtils;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The app's start, as the launcher runs it: the splash, its timers, the screens it opens and the four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Runs after every test, so the property set by the first test does not leave later tests
     * located.
     */
    @After
    public void unlocate() {
        System.clearProperty("godcar.location");
    }

    @Test
    public void firstOpenReachesMainAndEachTabShowsItsFirstItem() {
        System.setProperty("godcar.location", "22.543,114.057,深圳市");
        // backend.on returns the backend, so this answer chains into answerShopsAndNews. The two
        // hotImage entries are expected to give the home pager two pages.
        answerShopsAndNews(backend.on("/si/home/showInfo", "{\"code\":0,\"data\":{\"id\":1,\"name\":\"热门活动\",\"list\":["
                + "{\"hotImage\":\"/img/a1.png\"},{\"hotImage\":\"/img/a2.png\"}]}}"));

        MainActivity main = Launcher.start();

        Fragment home = Launcher.showTab(main, R.id.main_tab_home);
        assertTrue(texts(home).contains("热门活动"));
        assertEquals(2, ((ViewPager) home.getView().findViewById(R.id.viewPager)).getAdapter().getCount());

        Fragment shops = Launcher.showTab(main, R.id.main_tab_map);
        // The property's city "深圳市" is expected on tv_loc as "深圳".
        assertEquals("深圳", ((TextView) shops.getView().findViewById(R.id.tv_loc)).getText().toString());
        shops.getView().findViewById(R.id.tv_message).performClick();
        Activity list = Launcher.follow(main);
        // The shop name comes from the surroundingShop answer in answerShopsAndNews.
        assertTrue(Launcher.visibleTexts(list.getWindow().getDecorView()).contains("大神汽修"));

        // The third tab shows the news title from the information answer. The fourth tab is
        // expected to show "登录/注册".
        assertTrue(texts(Launcher.showTab(main, R.id.main_tab_settings)).contains("夏季用车五要点"));
        assertTrue(texts(Launcher.showTab(main, R.id.main_tab_message)).contains("登录/注册"));
    }

    @Test
    public void laterOpenShowsTheAdvertCountdownAndItsSkipGoesToMain() {
        String image = System.getProperty("godcar.server") + "/img/welcome.png";
        backend.on("/si/home/find/icon", "{\"code\":0,\"data\":{\"is_show1\":\"1\",\"url1\":\"" + image + "\"}}");
        // Marks the first open as done, so the splash takes the later-open path with the
        // countdown.
        CacheUtils.putBoolean(RuntimeEnvironment.getApplication(), WelcomeUIActivity.is_open_main_pager, true);

        Activity splash = Robolectric.buildActivity(WelcomeUIActivity.class).setup().get();
        View skip = splash.findViewById(R.id.re_time);
        TestBackend.idleUntil(() -> skip.getVisibility() == View.VISIBLE);
        // The countdown is expected to start at "6秒".
        assertEquals("6秒", ((TextView) splash.findViewById(R.id.tv_time)).getText().toString());
        TestBackend.idleUntil(() -> backend.request("/img/welcome.png") != null);

        skip.performClick();
        // settle(0) still runs the looper once, which is enough for the skip's start to be queued.
        Launcher.settle(0);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstOpenGoesOnToTheGuideOnceThePermissionsAreAnswered() {
        WelcomeUIActivity splash = Robolectric.buildActivity(WelcomeUIActivity.class).setup().get();
        // The splash asks for permissions when it is created. The answer grants only the first
        // permission asked and denies the rest.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        int[] answer = new int[asked.requestedPermissions.length];
        Arrays.fill(answer, PackageManager.PERMISSION_DENIED);
        answer[0] = PackageManager.PERMISSION_GRANTED;
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answer);
        assertTrue(Launcher.follow(splash) instanceof GuideUIActivity);
    }

    @Test
    public void backOnTheFirstSplashOpensNoScreenLater() {
        ActivityController<WelcomeUIActivity> started = Robolectric.buildActivity(WelcomeUIActivity.class).setup();
        WelcomeUIActivity splash = started.get();
        // After back and destroy, three seconds pass in which any pending timer would fire.
        splash.onBackPressed();
        started.pause().stop().destroy();
        Launcher.settle(3000);
        Intent next;
        // Drains every started intent, and each must have no component.
        while ((next = shadowOf(splash).getNextStartedActivity()) != null) {
            assertNull(next.getComponent()); // only the permission request
        }
    }

    @Test
    public void backOnMainAsksFirstAndOnlyConfirmingLeaves() {
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = started.get();
        main.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("再按一次退出大神养车", ((TextView) prompt.findViewById(R.id.tvContent)).getText().toString());
        prompt.findViewById(R.id.relativeCancel).performClick();
        // Cancel must close the prompt and leave main running.
        assertFalse(prompt.isShowing() || main.isFinishing());
        main.onBackPressed();
        // Only the confirm button finishes main.
        ShadowDialog.getLatestDialog().findViewById(R.id.relativeConfirm).performClick();
        assertTrue(main.isFinishing());
        // HomeFragment keeps one instance for every MainActivity: close this one so that the next can take it
        started.pause().stop().destroy();
    }

    @Test
    public void aLinkWithoutATypeOpensMain() {
        // The link has no query at all, and main is expected to stay open for it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("godcar://open"));
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class, link).setup();
        assertFalse(started.get().isFinishing());
        started.pause().stop().destroy();
    }

    /** One shop around Shenzhen and one news row, as the shop list and the news lists ask for them. */
    static void answerShopsAndNews(TestBackend backend) {
        // One shop about 350 m away near the given coordinates, and one news row in category 1.
        backend.on("/si/shop/surroundingShop", "{\"code\":0,\"data\":[{\"id\":\"11\",\"name\":\"大神汽修\","
                        + "\"address\":\"深南大道1号\",\"distance\":\"350\",\"lat\":\"22.54\",\"lng\":\"114.05\"}]}")
                .on("/si/information", "{\"code\":0,\"data\":[{\"id\":\"1\",\"title\":\"夏季用车五要点\","
                        + "\"infoCategoryId\":\"1\",\"realReadCount\":12,\"realGood\":\"3\"}]}");
    }

    /**
     * The shown texts of a tab's page, through Launcher.visibleTexts.
     */
    private static List<String> texts(Fragment page) {
        return Launcher.visibleTexts(page.getView());
    }
}
