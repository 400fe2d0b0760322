/*
 * Checks what MyFragment shows signed in versus signed out. State is set directly on the
 * application object's token, static userInfo and carInfos, with no backend rule. The signed-in
 * case uses a non-empty token and the signed-out case an empty one, and reset clears all three
 * before each test. open hosts a new MyFragment in a bare FragmentActivity and returns its view.
 * The last test builds MainActivity twice and checks that each one finds its own home and my-tab
 * views.
 */
package com.cytetro.godcar.godcar2018.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.UserInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.MainActivity;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.my.myPurse.MyPurseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private AppRequestInfo app;

    @Before
    public void reset() {
        // The same application instance serves every test, which is why its token and carInfos are
        // cleared here.
        app = (AppRequestInfo) RuntimeEnvironment.getApplication();
        AppRequestInfo.userInfo = new UserInfo();
        app.setToken("");
        app.carInfos.clear();
    }

    private View open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragment fragment = new MyFragment();
        // commitNow runs the transaction synchronously, so getView is already non-null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void signedInShowsTheUserAndTheDefaultCar() {
        app.setToken("t1");
        AppRequestInfo.userInfo.setNickName("Ann");
        // An empty phoneBackups makes the phone line show "绑定手机号码" instead of a number.
        AppRequestInfo.userInfo.setPhoneBackups("");
        for (String plate : new String[]{"AB12345", "CD67890"}) {
            CarInfo car = new CarInfo();
            car.setPlateNo(plate);
            car.setType("Model " + plate);
            // Only "AB12345" is flagged default, so it is the car shown, formatted as "AB·12345"
            // with a dot after the first two characters.
            car.setDefFlat(plate.startsWith("AB"));
            app.carInfos.add(car);
        }
        View view = open();
        assertEquals(View.VISIBLE, view.findViewById(R.id.re_login).getVisibility());
        assertEquals("Ann", ((TextView) view.findViewById(R.id.useName)).getText().toString());
        assertEquals("绑定手机号码", ((TextView) view.findViewById(R.id.userPhone)).getText().toString());
        assertEquals("AB·12345", ((TextView) view.findViewById(R.id.carNo)).getText().toString());
        assertTrue(view.findViewById(R.id.carNo).isShown());
        assertFalse(view.findViewById(R.id.btn_go_login).isShown());
        view.findViewById(R.id.relativeMyWallet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The wallet screen is started through the application context, so the intent is read from
        // shadowOf(app), not from the host activity.
        assertEquals(MyPurseActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutAsksToLogInBeforeOpeningAnything() {
        View view = open();
        assertEquals(View.VISIBLE, view.findViewById(R.id.re_not_login).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.re_login).getVisibility());
        assertTrue(view.findViewById(R.id.btn_go_login).isShown());
        assertFalse(view.findViewById(R.id.useName).isShown());
        assertFalse(view.findViewById(R.id.carNo).isShown());
        view.findViewById(R.id.relativeMyWallet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Signed out, the wallet click shows a dialog, and no activity is started.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void eachMainScreenShowsItsOwnHomeAndMyTabs() {
        // Each of the two MainActivity instances must find btn_go_login and li_assess in its own
        // view tree after the my-tab click.
        for (int i = 0; i < 2; i++) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.main_tab_settings).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(main.findViewById(R.id.btn_go_login));
            assertNotNull(main.findViewById(R.id.li_assess));
        }
    }
}
