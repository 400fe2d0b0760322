/*
 * Android helpers built on the application-wide Context and Handler from AppRequestInfo: inflating
 * layouts, verbose logging under the tag "jlj", showing toasts from any thread, Gson parsing,
 * screen metrics, status bar height and popup placement. showAsDropDown relies on
 * isAllScreenDevice and getStatusHeight to size a popup on tall screens. isAllScreenDevice keeps
 * its answer in two static volatile flags, so the display is measured at most once per process.
 */
package com.cytetro.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cytetro.application.AppRequestInfo;

import java.util.Arrays;
import java.util.List;

public class UiUtils {
    public static Context getContext() {
        return AppRequestInfo.getContext();
    }

    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // True only when the debuggable bit is set; any exception while reading the flags
            // yields false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static View inflate(int resId) {
        // Inflated without a parent, so the root element's layout attributes have no parent to
        // apply to.
        return LayoutInflater.from(getContext()).inflate(resId, null);
    }

    public static void log(String message) {
        Log.v("jlj", message);
    }

    public static void logd(String message) {
        // Debug logging is silent unless AppRequestInfo.isDebug is set, and each message is
        // prefixed with "(File.java:line): " of the caller.
        if (AppRequestInfo.isDebug) {
            Log.v("jlj",
                    getTag()
                            + message);
        }
    }

    private static String getTag() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // 调用 logd 的那一层栈帧
        int index = 4;
        String className = trace[index].getFileName();
        int lineNumber = trace[index].getLineNumber();

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("(").append(className).append(":")
                .append(lineNumber).append("): ");

        return stringBuilder.toString();
    }

    public static Handler getHandler() {
        return AppRequestInfo.getHandler();
    }

    public static void show(final CharSequence text) {
        // The thread is recognised by its name; on any other thread the toast is posted to the
        // shared handler and shown when that handler runs it.
        if ("main".equalsIgnoreCase(Thread.currentThread().getName())) {
            Toast.makeText(UiUtils.getContext(), text, Toast.LENGTH_SHORT)
                    .show();
        } else {
            getHandler().post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(UiUtils.getContext(), text,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static <T> List<T> getListFromJSON(String json,Class<T[]> clazz) {
        Gson gson = new Gson();
        // Arrays.asList wraps the parsed array in a fixed-size list, so add or remove on the
        // result throws UnsupportedOperationException.
        return Arrays.asList(gson.fromJson(json, clazz));
    }

    public static <T> T changeGsonToBean(String gsonString, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(gsonString, clazz);
    }

    public static DisplayMetrics getScreenPix(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            // Reads the internal status_bar_height resource id by reflection; on any failure the
            // stack trace is printed and -1 is returned.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    public static void showAsDropDown(Context context,PopupWindow popWindow, View anchor, int xoff,
                                      int yoff) {
        // Above Android N the popup is stretched from the anchor's visible bottom to the screen
        // bottom, for example 1920 - 600 = 1320 px; tall screens add the status bar height, which
        // lowers the height by 1 if that lookup returned -1.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N) {
            Rect rect = new Rect();//获取视图可见区域
            anchor.getGlobalVisibleRect(rect);//获取view在页面的可视区域
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popWindow.setHeight(h);
            if(isAllScreenDevice(context)){
                popWindow.setHeight(h+ UiUtils.getStatusHeight(context));
                popWindow.showAsDropDown(anchor, xoff, yoff);
            }else {
                popWindow.showAsDropDown(anchor, xoff, yoff);
            }
        } else {
            popWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * Set when the first check starts; every later call returns mIsAllScreenDevice without
     * touching the display.
     */
    private static volatile boolean mHasCheckAllScreen;

    /**
     * 是否是全面屏
     */
    public static boolean isAllScreenDevice(Context mContext) {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        // 低于 API 21的，都不会是全面屏。。。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            // getRealSize includes system bars, and sorting into short and long sides makes the
            // test independent of orientation.
            display.getRealSize(point);
            float shortSize;
            float longSize;
            if (point.x < point.y) {
                shortSize = point.x;
                longSize = point.y;
            } else {
                shortSize = point.y;
                longSize = point.x;
            }
            // A 1080 x 2340 screen has ratio 2.17 and counts as tall; 1080 x 1920 has 1.78 and
            // does not.
            if (longSize / shortSize >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }

    /**
     * Cached answer of isAllScreenDevice, valid once mHasCheckAllScreen is true.
     */
    private static volatile boolean mIsAllScreenDevice;
    /**
     * 设置字符串末尾三个字符的字体大小
     */
    public static SpannableString getDoubleSpannabletext(String str) {

        SpannableString ss = new SpannableString(str);
        RelativeSizeSpan ssp = new RelativeSizeSpan(0.7f);
        // Only the last three characters shrink to 70%, so "9.99" shrinks ".99"; strings under
        // three characters give a negative start and setSpan throws IndexOutOfBoundsException.
        int start = ss.length() - 3;
        int end = ss.length();
        ss.setSpan(ssp, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

}
