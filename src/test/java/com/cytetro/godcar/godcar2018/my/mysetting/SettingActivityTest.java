/*
 * Drives the settings screen, which shows the user's name and phone, checks for a newer app
 * version and logs out. The class sets up the signed-in state itself, with a fresh UserInfo of id
 * 7 and token "t1", and one test then clears the token to appear signed out.
 */
package com.cytetro.godcar.godcar2018.my.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.UserInfo;
import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();
    /**
     * The application object, kept so tests can read and change the token it holds.
     */
    private AppRequestInfo app;

    @Before
    public void signIn() {
        app = (AppRequestInfo) RuntimeEnvironment.getApplication();
        // A new UserInfo replaces any user left in the static field by an earlier test.
        AppRequestInfo.userInfo = new UserInfo();
        AppRequestInfo.userInfo.setId(7);
        AppRequestInfo.userInfo.setNickName("Ann");
        AppRequestInfo.userInfo.setPhoneBackups("13900000000");
        app.setToken("t1");
    }

    @Test
    public void showsTheUserAndLogsOut() {
        // Version check reply with code 1: no new version. The label is expected to settle on text
        // starting with "v".
        backend.on("/si/find/androidversion", "{\"code\":1}");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.userName)).getText().toString());
        assertEquals("13900000000", ((TextView) activity.findViewById(R.id.phone)).getText().toString());
        TextView version = activity.findViewById(R.id.appVesion);
        TestBackend.idleUntil(() -> version.getText().toString().startsWith("v"));
        // Logging out is expected to clear the token to "", reset the user id to 0 and finish the
        // activity.
        activity.findViewById(R.id.backLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", app.getToken());
        assertEquals(0, AppRequestInfo.userInfo.getId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offersANewVersion() {
        // A code 0 reply with a download address in data is expected to change the version label
        // to 检查到新版本.
        backend.on("/si/find/androidversion", "{\"code\":0,\"data\":\"http://example.invalid/app.apk\"}");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView version = activity.findViewById(R.id.appVesion);
        TestBackend.idleUntil(() -> "检查到新版本".equals(version.getText().toString()));
    }

    @Test
    public void signedOutUserInfoAsksToLogInFirst() {
        // An empty token is treated as signed out. The name shows 未登陆, and opening user info shows
        // a dialog instead of starting a screen.
        app.setToken("");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("未登陆", ((TextView) activity.findViewById(R.id.userName)).getText().toString());
        activity.findViewById(R.id.userInformation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
