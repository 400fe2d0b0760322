/*
 * Edits the nickname on the user-info screen. An empty name is refused with a toast. A valid name
 * is sent to the server, and the screen finishes after the reply, with userInfo updated.
 */
package com.cytetro.godcar.godcar2018.my.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.my.SignedInUser;
import com.cytetro.godcar.godcar2018.my.mysetting.UserInfo.UserInfomationActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfomationActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public SignedInUser user = new SignedInUser();

    @Test
    public void userInfoSavesTheNickname() {
        // The reply returns the saved user with nickName "Annie". The test expects that name in
        // userInfo once the screen closes.
        backend.on("/si/users/swagger/upUser", "{\"code\":0,\"data\":{\"id\":7,\"nickName\":\"Annie\",\"imgPath\":\"img/7.png\"}}");
        AppRequestInfo.userInfo.setNickName("Ann");
        UserInfomationActivity activity = Robolectric.buildActivity(UserInfomationActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.userName);
        assertEquals("Ann", name.getText().toString());
        // Saving with an empty name stops at a toast and sends nothing.
        name.setText("");
        activity.findViewById(R.id.relactiveRegistered).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("Annie");
        activity.findViewById(R.id.relactiveRegistered).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen finishes only after the save reply is handled, so waiting on isFinishing
        // orders the userInfo check after it.
        TestBackend.idleUntil(activity::isFinishing);
        assertEquals("Annie", AppRequestInfo.userInfo.getNickName());
        assertTrue(backend.request("/si/users/swagger/upUser").contains("Annie"));
    }
}
