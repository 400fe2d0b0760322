/*
 * Formats millisecond timestamps and the current time as text. Each call builds a new
 * SimpleDateFormat, which uses the device's default time zone.
 */
package com.cytetro.widget;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化：时间戳（毫秒）与当前时间的显示文字
 */
public class TimeUtil {

    /** 时间戳转日期 yyyy-MM-dd */
    public static String getTime2(long time) {
        // A fresh formatter on every call avoids sharing a SimpleDateFormat, which is not
        // thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /** 今天的日期 yyyy-MM-dd，与 getTime2 同一格式，前四位是年份 */
    public static String getSystemTimeY() {
        return getTime2(System.currentTimeMillis());
    }

    /** 时间戳转时分 HH:mm */
    public static String getSystemTimeHM(long time) {
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }

    /** 当前时分 HH:mm */
    public static String getSystemTimeNow() {
        return getSystemTimeHM(System.currentTimeMillis());
    }

    /** 当前月份 MM */
    public static String getSystemS() {
        // A two-digit month, such as 03 for March.
        return new SimpleDateFormat("MM").format(new Date());
    }
}
