/*
 * Follows the user centre into the profile screen. MainUserActivity shows the nickname from the
 * static AppRequestInfo.userInfo, and a tap opens UserInfoActivity. That screen reads the names
 * from the same object and fills in the mobile number once the backend reply arrives.
 */
package com.cytetro.centerpersonal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.UserInfo;
import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoScreensTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void theUserCentreOpensTheProfileWithTheUsersData() {
        // userInfo is static, so the test sets it before either screen is built; both screens read
        // it during setup.
        AppRequestInfo.userInfo = new UserInfo();
        AppRequestInfo.userInfo.setNickName("老王");
        AppRequestInfo.userInfo.setRealName("王五");
        // Only the phone number comes from the network; the names are shown straight from
        // userInfo.
        backend.on("/si/FeeBackListd", "{\"code\":0,\"data\":{\"userPhone\":\"13800138000\"}}");
        MainUserActivity main = Robolectric.buildActivity(MainUserActivity.class).setup().get();
        assertEquals("老王", ((TextView) main.findViewById(R.id.tvName)).getText().toString());
        main.findViewById(R.id.relativeUserInfo).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent MainUserActivity started, following the same path as a tap in the
        // app.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        assertEquals("个人资料", ((TextView) info.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("老王", ((TextView) info.findViewById(R.id.tvNickName)).getText().toString());
        assertEquals("王五", ((TextView) info.findViewById(R.id.tvRealName)).getText().toString());
        TextView mobile = info.findViewById(R.id.tvMobile);
        // The mobile field stays empty until the reply is handled, hence the wait before
        // comparing.
        TestBackend.idleUntil(() -> mobile.getText().length() > 0);
        assertEquals("13800138000", mobile.getText().toString());
    }
}
