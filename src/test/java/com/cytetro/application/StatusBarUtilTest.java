/*
 * Checks StatusBarUtil's colours on a plain Robolectric activity by reading back the window's
 * status bar colour and the decor view's UI flags.
 */
package com.cytetro.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StatusBarUtilTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void setColorLaysABlackVeilOfTheGivenAlpha() {
        StatusBarUtil.setColor(activity, 0xffff8000, 0);
        assertEquals(0xffff8000, activity.getWindow().getStatusBarColor());
        StatusBarUtil.setColor(activity, 0xffffffff, 51);
        // A black layer at alpha 51 scales each channel by (255 - 51) / 255, so 255 becomes 204,
        // 0xcc, and white turns 0xffcccccc; alpha 0 leaves the colour unchanged.
        assertEquals(0xffcccccc, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void setColor2KeepsTheColourAndTurnsTheIconsDark() {
        StatusBarUtil.setColor2(activity, 0xffd9d9d9);
        assertEquals(0xffd9d9d9, activity.getWindow().getStatusBarColor());
        // The light status bar flag is what gives dark icons; the test only requires that this bit
        // is set.
        assertNotEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
