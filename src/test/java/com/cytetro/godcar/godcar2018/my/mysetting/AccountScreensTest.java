/*
 * Covers the bound-phone screen and binding a phone through BandUserPhoneActivity. The SMS code
 * check goes through SMSSDK's test hooks, and the bind request is only sent when the check passes.
 * The intent action names the mode: 首次绑定 for a first binding and 修改绑定 for a change. The user's
 * nickname and phone are set on the shared AppRequestInfo.userInfo before each test.
 */
package com.cytetro.godcar.godcar2018.my.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.my.mysetting.setPhoneBacUps.BandUserPhoneActivity;
import com.cytetro.godcar.godcar2018.my.mysetting.setPhoneBacUps.HasBandPhoneActivity;
import com.cytetro.godcar.godcar2018.my.SignedInUser;
import com.cytetro.testing.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;

/** The user's own data: nickname, the bound phone and binding a new one. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * This is the path of the request that saves the new phone number.
     */
    private static final String BIND = "/si/dsPay/updateMobile";
    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public SignedInUser user = new SignedInUser();

    @Before
    public void signIn() {
        // The rules run before this method, so these values are written onto the user the
        // SignedInUser rule has set up.
        AppRequestInfo.userInfo.setNickName("Ann");
        AppRequestInfo.userInfo.setPhoneBackups("13900000000");
    }

    @After
    public void reset() {
        // The SMS code and event handlers are static SMSSDK state. Clearing them keeps one test's
        // code and handlers out of the next.
        SMSSDK.setCodeForTest(null);
        SMSSDK.unregisterAllEventHandler();
    }

    @Test
    public void theBoundPhoneIsShownAndCanBeChanged() {
        HasBandPhoneActivity activity = Robolectric.buildActivity(HasBandPhoneActivity.class).setup().get();
        assertEquals("13900000000", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        activity.findViewById(R.id.btn_change_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BandUserPhoneActivity.class.getName(), next.getComponent().getClassName());
        // A change of phone is signalled through the intent's action, not an extra.
        assertEquals("修改绑定", next.getAction());
    }

    /**
     * Starts the screen in first-binding mode, fills the phone and code fields, then submits. Any
     * toast or request comes from that submit.
     */
    private BandUserPhoneActivity band(String phone, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BandUserPhoneActivity.class).setAction("首次绑定");
        BandUserPhoneActivity activity = Robolectric.buildActivity(BandUserPhoneActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.txtPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.txtSMSCode)).setText(code);
        activity.findViewById(R.id.btnSubmit).performClick();
        return activity;
    }

    @Test
    public void bindingAPhoneChecksTheSmsCodeThenSavesIt() {
        // The SMS check accepts 4321, the code typed in, so submit goes on to the bind request.
        SMSSDK.setCodeForTest("4321");
        backend.on(BIND, "{\"code\":0,\"message\":\"绑定成功\"}");
        band("13700000000", "4321");
        // userInfo's phone changes only after the bind reply with code 0 is handled. Waiting on it
        // orders the toast and dialog checks after that reply.
        TestBackend.idleUntil(() -> "13700000000".equals(AppRequestInfo.userInfo.getPhoneBackups()));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(backend.request(BIND).contains("mobile=13700000000"));
    }

    @Test
    public void bindingRefusesAMissingCodeAndAWrongOne() {
        // An empty code is refused with a toast before any SMS check.
        band("13700000000", "");
        assertEquals("手机验证码不能为空", ShadowToast.getTextOfLatestToast());
        SMSSDK.setCodeForTest("4321");
        // The code 1111 does not match 4321. The check fails, a toast is shown and no bind request
        // is made.
        band("13700000000", "1111");
        TestBackend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, backend.request(BIND));
    }
}
