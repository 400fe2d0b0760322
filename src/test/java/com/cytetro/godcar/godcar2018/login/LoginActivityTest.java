/*
 * Drives LoginActivity under Robolectric through password, SMS-code and third-party login. Each
 * test starts with a fresh static UserInfo and a fully set-up activity. Teardown clears the forced
 * SMSSDK code and destroys the activity so neither leaks into the next test. The login helper
 * fills phone and password, focuses the password field and clicks login. Tests then check toasts,
 * the error line, the stored token, user and cars, or how many requests the canned backend
 * received.
 */
package com.cytetro.godcar.godcar2018.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.UserInfo;
import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();
    /**
     * Kept so teardown and the resume test can drive lifecycle steps on the same activity
     * instance.
     */
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    @Before
    public void open() {
        // userInfo is static on AppRequestInfo, so it is replaced before each activity is built to
        // drop values left by an earlier test.
        AppRequestInfo.userInfo = new UserInfo();
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        // The forced code lives in static SMSSDK state and would otherwise make codes valid in
        // later tests.
        SMSSDK.setCodeForTest(null);
        controller.pause().stop().destroy();
    }

    private void login(String phone, String pwd) {
        ((EditText) activity.findViewById(R.id.txtPhone)).setText(phone);
        EditText password = activity.findViewById(R.id.txtPwd);
        password.setText(pwd);
        // Focus is set by hand, because setText alone does not move it, so the click runs with the
        // password field focused as after real typing.
        shadowOf(activity).setCurrentFocus(password);
        activity.findViewById(R.id.btnLogin).performClick();
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachButtonShowsItsWord() {
        // The back control's word is the first child of relativeBack, not the container itself.
        assertEquals("返回", ((TextView) ((ViewGroup) activity.findViewById(R.id.relativeBack)).getChildAt(0)).getText().toString());
        assertEquals("登录", shown(R.id.btnLogin));
        assertEquals("获取验证码", shown(R.id.btnGetSMSCode));
        assertEquals("忘记密码", shown(R.id.tvForgotPwd));
        assertEquals("短信验证码登录", shown(R.id.btn_login_sms));
        assertEquals("微信", shown(R.id.text_WX_login));
        assertEquals("QQ", shown(R.id.text_QQ_login));
        assertEquals("微博", shown(R.id.text_Sl_login));
    }

    @Test
    public void passwordLoginKeepsTheUserAndItsCars() {
        backend.on("/si/login", "{\"code\":0,\"token\":\"t1\",\"shareUrl\":\"u\",\"shareTitle\":\"st\",\"shareContent\":\"sc\","
                + "\"user\":{\"id\":7,\"nickName\":\"Ann\",\"mobile\":\"13800138000\",\"userName\":\"老用户Ann\",\"phoneBackups\":\"\","
                + "\"userCars\":[{\"id\":1,\"plateNo\":\"AB12345\",\"default\":true},{\"id\":2,\"plateNo\":\"CD67890\"}]}}");
        login("13800138000", "secret");
        AppRequestInfo app = (AppRequestInfo) activity.getApplicationContext();
        // The token from the reply is the signal that the login response was handled. The user and
        // both userCars are expected to be in place by then.
        TestBackend.idleUntil(() -> "t1".equals(app.getToken()));
        // The request body is form-encoded, with mobile immediately followed by password.
        assertTrue(backend.request("/si/login").contains("mobile=13800138000&password=secret"));
        assertEquals(7, AppRequestInfo.userInfo.getId());
        assertEquals("Ann", AppRequestInfo.userInfo.getNickName());
        assertEquals(2, app.carInfos.size());
        // A successful login must not leave a "pwd" entry in the "godCarSetting" preferences.
        assertTrue(!activity.getSharedPreferences("godCarSetting", 0).contains("pwd"));
        // Queued main-looper work is drained before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheErrorLine() {
        backend.on("/si/login", "{\"code\":1,\"msg\":\"wrong\"}");
        login("13800138000", "bad");
        TextView error = activity.findViewById(R.id.tv_error);
        TestBackend.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("您输入的账号密码出现了错误", error.getText().toString());
    }

    @Test
    public void fieldsAreCheckedBeforeAnyRequest() {
        // Checks run in order before any request. An empty phone fails, a 5-digit phone fails the
        // format check, and an empty password fails. After switching to SMS mode, the same empty
        // field is reported as a missing code, and the backend sees nothing.
        login("", "x");
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        login("12345", "x");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        login("13800138000", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_login_sms).performClick();
        login("13800138000", "");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.requests.size());
    }

    @Test
    public void thirdPartyLoginAnswersNotSignedIn() {
        activity.findViewById(R.id.text_WX_login).performClick();
        // The third-party result arrives through the main looper, so it is idled before the
        // auth_error toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.auth_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsLoginWithoutASentCodeSendsNothing() {
        activity.findViewById(R.id.btn_login_sms).performClick();
        // No code has been forced with setCodeForTest, so "1234" is not accepted. The code button
        // stays on screen and no request is sent.
        login("13800138000", "1234");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.btnGetSMSCode));
        assertEquals(0, backend.requests.size());
    }

    @Test
    public void smsLoginAfterTheScreenComesBackSendsOneRequest() throws Exception {
        SMSSDK.setCodeForTest("4321");
        backend.on("/si/loginas_msg", "{\"code\":1}");
        // Passing through pause and resume before the SMS login checks that returning to the
        // screen does not make one login send twice.
        controller.pause().resume();
        activity.findViewById(R.id.btn_login_sms).performClick();
        login("13800138000", "4321");
        TestBackend.idleUntil(() -> backend.request("/si/loginas_msg") != null);
        // The sleep and the extra idle give any duplicate request time to arrive before the count
        // of exactly one is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, backend.requests.size());
    }
}
