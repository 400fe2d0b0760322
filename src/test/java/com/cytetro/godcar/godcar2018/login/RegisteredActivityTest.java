/*
 * Tests RegisteredActivity: requesting an SMS code after a registration check, submitting the
 * form, and the order of its field checks. SMSSDK.setCodeForTest makes exactly one code valid.
 * Teardown clears that code and unregisters all SMSSDK event handlers, because both are static and
 * outlive the activity. fill writes all three fields on every call, so each call replaces the
 * whole form.
 */
package com.cytetro.godcar.godcar2018.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;

@RunWith(RobolectricTestRunner.class)
public class RegisteredActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();
    private RegisteredActivity activity;

    @Before
    public void open() {
        // userInfo is static and is replaced so the registration assertions see only this test's
        // user.
        AppRequestInfo.userInfo = new UserInfo();
        activity = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
    }

    @After
    public void reset() {
        SMSSDK.setCodeForTest(null);
        // Handlers added by this test's activity would otherwise stay registered for the next
        // test.
        SMSSDK.unregisterAllEventHandler();
    }

    private void fill(String phone, String sms, String pwd) {
        ((EditText) activity.findViewById(R.id.txtPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.txtSMSCode)).setText(sms);
        ((EditText) activity.findViewById(R.id.txtPwd)).setText(pwd);
    }

    @Test
    public void registersWithTheSmsCodeAndSignsIn() {
        SMSSDK.setCodeForTest("4321");
        // Code 0 from the registration check lets the code be sent. The other test answers 1 and
        // expects "手机号已注册" instead.
        backend.on("/si/user/checkMobileIsReg", "{\"code\":0}");
        // This reply's code is the string "0" rather than a number, and the registration is still
        // expected to succeed with it.
        backend.on("/si/register", "{\"code\":\"0\",\"token\":\"t9\",\"amount\":\"5\",\"num\":\"1\",\"shareUrl\":\"u\","
                + "\"shareTitle\":\"t\",\"shareContent\":\"c\",\"user\":{\"id\":9,\"nickName\":\"Bo\",\"realName\":\"\","
                + "\"sex\":\"\",\"address\":\"\",\"mobile\":\"13800138000\",\"imgRealPath\":\"\",\"imgPath\":\"\"}}");
        fill("13800138000", "", "");
        activity.findViewById(R.id.btnSMSCode).performClick();
        // The code is filled in only after the toast "验证码已经发送" confirms the send step finished.
        TestBackend.idleUntil(() -> "验证码已经发送".equals(ShadowToast.getTextOfLatestToast()));
        fill("13800138000", "4321", "password1");
        activity.findViewById(R.id.btnSubmit).performClick();
        TestBackend.idleUntil(activity::isFinishing);
        assertTrue(backend.request("/si/register").contains("mobile=13800138000"));
        assertEquals("t9", ((AppRequestInfo) activity.getApplicationContext()).getToken());
        assertEquals(9, AppRequestInfo.userInfo.getId());
        // Registration, like login, must not store a "pwd" entry in "godCarSetting".
        assertTrue(!activity.getSharedPreferences("godCarSetting", 0).contains("pwd"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() {
        backend.on("/si/user/checkMobileIsReg", "{\"code\":1}");
        fill("13800138000", "", "");
        activity.findViewById(R.id.btnSMSCode).performClick();
        TestBackend.idleUntil(() -> "手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void formIsCheckedInOrder() {
        fill("", "", "");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        fill("13800138000", "", "");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("手机验证码不能为空", ShadowToast.getTextOfLatestToast());
        // "short" has 5 characters, under the 8 to 20 required. A one-character code is enough to
        // get past the empty-code check.
        fill("13800138000", "1", "short");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入8~20位新密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongSmsCodeRegistersNobody() {
        SMSSDK.setCodeForTest("4321");
        fill("13800138000", "1111", "password1");
        activity.findViewById(R.id.btnSubmit).performClick();
        // Verification is reported through the main looper, so it is drained before the toast is
        // read. backend.request returning null shows /si/register was never called.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码错误，或已过期，请重新获取验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.request("/si/register"));
    }
}
