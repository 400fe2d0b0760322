/*
 * Colours the status bar on Lollipop and later and leaves earlier versions untouched. It clears
 * the translucent flag and lets the window draw the bar background before setting the colour.
 * setColor2 ORs the light-status-bar flag into the existing visibility flags on Marshmallow and
 * later, so other flags survive. The two vendor methods reach hidden window flags through
 * reflection. They report success only through their return value and swallow every exception.
 */
package com.cytetro.application;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Colours the status bar. setColor lays a black veil of the given alpha (0 = none) over the colour
 * and leaves the icons as they are; setColor2 takes the colour as it is and switches to dark icons,
 * for light title bars.
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        setColor(activity, color, 0);
    }

    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // FLAG_TRANSLUCENT_STATUS must be off and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on,
            // otherwise setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(veil(color, alpha));
        }
    }

    public static void setColor2(Activity activity, int color) {
        // Alpha 0 keeps the colour's channels unchanged; only the alpha byte is forced to opaque
        // by veil.
        setColor(activity, color, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Each channel is scaled by (1 - alpha / 255); the result is opaque. */
    static int veil(int color, int alpha) {
        // Alpha 0 gives a = 1, which keeps the colour. Alpha 51 gives a = 0.8, so a channel of 200
        // becomes (int)(160 + 0.5) = 160; the added 0.5 rounds to the nearest value instead of
        // truncating.
        float a = 1 - alpha / 255f;
        int red = (int) (((color >> 16) & 0xff) * a + 0.5);
        int green = (int) (((color >> 8) & 0xff) * a + 0.5);
        int blue = (int) ((color & 0xff) * a + 0.5);
        // The colour's own alpha byte is discarded and replaced by 0xff.
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }

    /** Dark status bar icons on MIUI; false where the window has no MIUI extra flags. */
    public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // For a static field the object passed to getInt is ignored, so passing the class
            // object works.
            int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // The mask is always the dark-mode flag, so passing 0 clears only that bit and passing
            // flag sets it; other extra flags keep their values.
            setExtraFlags.invoke(window, dark ? flag : 0, flag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Dark status bar icons on Flyme; false where the window attributes have no Meizu flags. */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Sets or clears only the dark-icon bit and keeps the other Meizu bits of lp; the
            // change reaches the window only through the setAttributes call that follows.
            meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
