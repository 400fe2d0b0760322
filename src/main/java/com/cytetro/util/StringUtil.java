/*
 * Static helpers for request fields and form checks: text emptiness, the app version and
 * ANDROID_ID, the first non-loopback IPv4 address, mobile and ID-number format checks, two-decimal
 * formatting and the manifest channel value. The device lookups never return null; each falls back
 * to an empty string, so callers can put the result straight into a request. Version and
 * connectivity are passed on to DeviceUtils and NetUtil.
 */
package com.cytetro.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串校验与请求里常带的设备信息（版本、设备号、ip、渠道）
 */
public class StringUtil {

    // 大陆手机号：1 开头，第二位 3-9，共 11 位
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    // 身份证号 18 位各位的加权因子与校验码
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * The check character is looked up by index sum % 11 in this string, so its length must stay
     * 11.
     */
    private static final String ID_CHECK_CODES = "10X98765432";

    public static boolean isEmpty(String str) {
        // Whitespace counts as content: "  " is not empty.
        return str == null || str.length() == 0;
    }

    /**
     * 本应用的版本名
     */
    public static String getVersion(Context context) {
        return DeviceUtils.getVersionName(context);
    }

    /**
     * 设备号（上报时的 idfaorimei、deviceId），取 ANDROID_ID；没有时为空串
     */
    public static String getPhoto(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 本机第一个非回环的 IPv4 地址；没有时为空串
     */
    public static String getLocalIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte raw address marks IPv4, so IPv6 entries are skipped; the first
                    // match in interface enumeration order wins.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure ends the search with "", including a null interface list handed to
            // Collections.list.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 是否为手机号码
     */
    public static boolean getLocationBoolean(String phone) {
        // The input is trimmed first, so surrounding spaces pass; "12345678901" fails because the
        // second digit must be 3-9.
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    /**
     * 是否为身份证号码：15 位数字，或 17 位数字加校验位（数字或 X）且校验位正确
     */
    public static boolean getUIPBoolean(String id) {
        if (id == null) {
            return false;
        }
        // Upper-casing lets a lowercase x check character match; Locale.US keeps the mapping
        // independent of the device language.
        id = id.trim().toUpperCase(Locale.US);
        // 15-digit numbers are accepted on their form alone; no check character is computed for
        // them.
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Every one of the first 17 characters is a digit here, so the sum stays between 0 and
            // 900, since the weights total 100.
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Example: a weighted sum of 189 gives 189 % 11 = 2, and index 2 of ID_CHECK_CODES is 'X',
        // so the 18th character must be X.
        return ID_CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }

    /**
     * 保留两位小数，如 12.5 为 "12.50"
     */
    public static String formatDouble(double value) {
        // Locale.US keeps the decimal point as '.' whatever the device locale; -1.5 gives "-1.50".
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * 清单里 application 的 meta-data UMENG_CHANNEL（渠道名）；没有时为空串
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                if (channel != null) {
                    // toString turns a non-string meta-data value, such as a number in the
                    // manifest, into its text form.
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package is caught; the result is then "".
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isNetworkConnected(Context context) {
        return NetUtil.isNetworkConnectionActive(context);
    }
}
