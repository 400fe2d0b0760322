/*
 * Period bounds are built by chaining: dayEnd and monthStart start from dayStart, monthEnd and
 * yearStart from monthStart, and yearEnd from yearStart. Each end is the next period's start minus
 * one millisecond, so Calendar handles month lengths and leap years. Every call uses the default
 * Calendar and time zone. A new SimpleDateFormat is made for each parse, so no formatter is shared
 * between threads.
 */
package com.cytetro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 记账页的日期换算：解析 yyyy-MM-dd[ HH:mm:ss]，求所在月、年的起止时刻（本地时区）
 */
public class DateHelper {

    public Date now() {
        return new Date();
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss；格式不符时为 null
     */
    public Date parseDateTime(String text) {
        try {
            // DateFormat.parse(String) stops after the pattern matches, so characters after the
            // seconds are ignored.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss（保留时刻）或 yyyy-MM-dd（当天零点）；都不符时为 null
     */
    public Date parseDate(String text) {
        // The date-time pattern is tried first because the date-only pattern would also accept the
        // date prefix of a date-time string and lose its time.
        Date date = parseDateTime(text);
        if (date != null) {
            return date;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 所在日 00:00:00.000
     */
    public Date dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * 所在日 23:59:59.999
     */
    public Date dayEnd(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(dayStart(date));
        // Adding one day and then subtracting 1 ms gives 23:59:59.999, and Calendar carries the
        // day across month and year ends.
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MILLISECOND, -1);
        return c.getTime();
    }

    /**
     * 所在月第一天 00:00:00.000
     */
    public Date monthStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(dayStart(date));
        // The time is already zeroed by dayStart, so only the day changes. For example, 2021-02-17
        // 15:30 becomes 2021-02-01 00:00:00.000.
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    /**
     * 所在月最后一天 23:59:59.999
     */
    public Date monthEnd(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(monthStart(date));
        // For example, a monthStart of 2024-02-01 plus one month is 2024-03-01, and minus 1 ms it
        // is 2024-02-29 23:59:59.999.
        c.add(Calendar.MONTH, 1);
        c.add(Calendar.MILLISECOND, -1);
        return c.getTime();
    }

    /**
     * 所在年 1 月 1 日 00:00:00.000
     */
    public Date yearStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(monthStart(date));
        // The day is already 1, so moving to January cannot spill into another month.
        c.set(Calendar.MONTH, Calendar.JANUARY);
        return c.getTime();
    }

    /**
     * 所在年 12 月 31 日 23:59:59.999
     */
    public Date yearEnd(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(yearStart(date));
        c.add(Calendar.YEAR, 1);
        c.add(Calendar.MILLISECOND, -1);
        return c.getTime();
    }
}
