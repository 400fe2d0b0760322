/*
 * Converts a duration in milliseconds into whole days and into the hours, minutes and seconds left
 * over within the current day, then formats those three as "HH : MM : SS". Each parse method
 * rebuilds the larger units from repeated integer divisions instead of calling the others, and
 * parseDate calls each method twice; days are never part of the formatted text.
 */
package com.cytetro.util;

import java.util.Date;

/**
 * 时间戳与时长的换算工具
 *
 */
public class TimeUtil {

    // 获取当前时间的毫秒
    public static Long getNowDateLong() {
        Date d = new Date();
        return d.getTime();
    }

    // 时间戳转天数
    public static long parseDay(long dateLong) {
        // 24000 * 3600 is 86,400,000 ms per day, and integer division truncates, so 90,000,000
        // gives 1.
        return dateLong / (24000 * 3600);
    }

    // 时间戳转小时（不足一天的部分）
    public static long parseTime(long dateLong) {
        // Total hours minus 24 per whole day, so 90,000,000 ms gives 25 - 24 = 1.
        return (dateLong / (3600 * 1000))
                - (dateLong / (3600 * 24000) * 24);
    }

    // 时间戳转分
    public static long parseMin(long dateLong) {
        // Total minutes minus the minutes in whole days and in leftover hours, so 90,000,000 ms
        // gives 1500 - 1440 - 60 = 0.
        return (dateLong / (60 * 1000)) - (dateLong / (3600 * 24000) * 24 * 60)
                - (dateLong / (3600 * 1000) - (dateLong / (3600 * 24000) * 24))
                * 60;
    }

    // 时间戳转秒
    public static long parseSec(long dateLong) {
        // Same subtraction one unit further down: 90,061,000 ms gives 90061 - 86400 - 3600 - 60 =
        // 1.
        return (dateLong / 1000)
                - (dateLong / (3600 * 24000) * 24 * 60 * 60)// 转天数
                - ((dateLong / (3600 * 1000) - (dateLong / (3600 * 24000) * 24))
                * 60 * 60)// 转小时
                - ((dateLong / (60 * 1000)
                - (dateLong / (3600 * 24000) * 24 * 60) - (dateLong
                / (3600 * 1000) - (dateLong / (3600 * 24000) * 24))
                * 60) * 60);// 转分钟
    }

    // 时间戳转时间格式
    public static String parseDate(long dateLong) {
        StringBuffer sb = new StringBuffer();
        // Single digits get a leading zero, so 1 h 0 min 1 s prints as "01 : 00 : 01".
        if (parseTime(dateLong) >= 10) {
            sb.append(parseTime(dateLong));
        } else {
            sb.append("0" + parseTime(dateLong));
        }
        sb.append(" : ");
        if (parseMin(dateLong) >= 10) {
            sb.append(parseMin(dateLong));
        } else {
            sb.append("0" + parseMin(dateLong));
        }
        sb.append(" : ");
        if (parseSec(dateLong) >= 10) {
            sb.append(parseSec(dateLong));
        } else {
            sb.append("0" + parseSec(dateLong));
        }

        return sb.toString();
    }

}
