/*
 * Reads this app's own package info with flags 0. Both a missing package and a null versionName
 * become an empty string, so callers never get null.
 */
package com.cytetro.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 设备与安装包信息
 */
public class DeviceUtils {

    /**
     * 本应用的 versionName；读不到时为空串
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
