/*
 * Tests the password-reset screen in two modes. In the SMS mode, SMSSDK.setCodeForTest fixes the
 * code the screen accepts, and a stubbed retrievePassword answer lets the screen finish. In the
 * new-user mode, chosen by the "falg" extra, the code row is hidden and the password length is
 * checked before any request is sent. SMSSDK state is held statically, so reset clears the test
 * code and every event handler after each test.
 */
package com.cytetro.godcar.godcar2018.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;

@RunWith(RobolectricTestRunner.class)
public class ForgotPwdActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @After
    public void reset() {
        // Without this reset, a code or handler set in one test would carry over into the next,
        // since both live on the SMSSDK class.
        SMSSDK.setCodeForTest(null);
        SMSSDK.unregisterAllEventHandler();
    }

    @Test
    public void setsTheNewPasswordOnceTheSmsCodeMatches() {
        // The code typed below matches this one, so the SMS check passes and the request is sent.
        SMSSDK.setCodeForTest("4321");
        backend.on("/si/user/retrievePassword", "{\"code\":0}");
        ForgotPwdActivity activity = Robolectric.buildActivity(ForgotPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.txtPhone)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.txtSMSCode)).setText("4321");
        ((EditText) activity.findViewById(R.id.txtPwd)).setText("newpassword");
        activity.findViewById(R.id.btnSubmit).performClick();
        // The screen finishes only after the server answers, so waiting for isFinishing also waits
        // for the request.
        TestBackend.idleUntil(activity::isFinishing);
        assertTrue(backend.request("/si/user/retrievePassword").contains("13800138000"));
        assertEquals("成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewSmsUserSetsAPasswordWithoutACode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgotPwdActivity.class)
                .putExtra("falg", "新用户设置密码").putExtra("phone", "13800138000");
        ForgotPwdActivity activity = Robolectric.buildActivity(ForgotPwdActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.re_get_code).getVisibility());
        ((EditText) activity.findViewById(R.id.txtPwd)).setText("short");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入8~20位新密码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.requests.size());
    }
}
