/*
 * Wraps one DateHelper. The day bounds take text and give null when neither pattern parses. The
 * month and year bounds take a Date and pass it straight through.
 */
package com.cytetro.util;

import java.util.Date;

/**
 * 账本页的日、月、年起止时刻；换算见 DateHelper
 */
public class DateUtil {

    private final DateHelper helper = new DateHelper();

    public Date getCurrentDay() {
        return helper.now();
    }

    /**
     * text 以 yyyy-MM-dd 开头（其后的时刻不计），返回那天 00:00:00.000；格式不符时为 null
     */
    public Date getCurrentDayStartTime(String text) {
        // parseDate keeps a parsed time, but dayStart zeroes it, so "2023-05-06 18:00:00" and
        // "2023-05-06" give the same start.
        Date date = helper.parseDate(text);
        return date == null ? null : helper.dayStart(date);
    }

    /**
     * text 以 yyyy-MM-dd 开头（其后的时刻不计），返回那天 23:59:59.999；格式不符时为 null
     */
    public Date getCurrentDayEndTime(String text) {
        Date date = helper.parseDate(text);
        return date == null ? null : helper.dayEnd(date);
    }

    public Date getCurrentMonthStartTime(Date date) {
        return helper.monthStart(date);
    }

    public Date getCurrentMonthEndTime(Date date) {
        return helper.monthEnd(date);
    }

    public Date getCurrentYearStartTime(Date date) {
        return helper.yearStart(date);
    }

    public Date getCurrentYearEndTime(Date date) {
        return helper.yearEnd(date);
    }
}
