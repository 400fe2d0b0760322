/*
 * Pins how DateHelper and DateUtil parse "yyyy-MM-dd" text, with or without " HH:mm:ss". It also
 * pins how they widen a date to the first and last millisecond of its day, month or year. Results
 * are printed to the millisecond, so a range end that is off by one millisecond fails.
 */
package com.cytetro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;

/** Day, month and year ranges of the account-book screens (local time). */
public class DateHelperTest {
    /**
     * Uses the default time zone, as the code under test does, so the expected strings hold in any
     * zone.
     */
    private final SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private final DateHelper helper = new DateHelper();

    private String f(Date d) {
        return full.format(d);
    }

    @Test
    public void parseDateKeepsATimeAndAcceptsADateAlone() {
        assertEquals("2020-05-06 23:59:59.000", f(helper.parseDate("2020-05-06 23:59:59")));
        assertEquals("2020-05-06 00:00:00.000", f(helper.parseDate("2020-05-06")));
        assertEquals("2020-05-06 00:00:00.000", f(helper.parseDateTime("2020-05-06 00:00:00")));
        // parseDateTime needs the time part and gives null without it, while parseDate falls back
        // to the date alone; text in neither form gives null.
        assertNull(helper.parseDateTime("2020-05-06"));
        assertNull(helper.parseDate("May 6"));
    }

    @Test
    public void monthAndYearBoundsCoverWholeDays() {
        Date d = helper.parseDate("2020-02-15 13:20:00");
        assertEquals("2020-02-01 00:00:00.000", f(helper.monthStart(d)));
        // 2020 is a leap year, so February ends on the 29th; the 2019-12-31 case checks a month
        // end on the last day of the year.
        assertEquals("2020-02-29 23:59:59.999", f(helper.monthEnd(d)));
        assertEquals("2020-01-01 00:00:00.000", f(helper.yearStart(d)));
        assertEquals("2020-12-31 23:59:59.999", f(helper.yearEnd(d)));
        Date dec = helper.parseDate("2019-12-31");
        assertEquals("2019-12-31 23:59:59.999", f(helper.monthEnd(dec)));
    }

    @Test
    public void dateUtilDayRangeIgnoresTheTimeInTheText() {
        DateUtil util = new DateUtil();
        assertEquals("2020-05-06 00:00:00.000", f(util.getCurrentDayStartTime("2020-05-06 00:00:00")));
        assertEquals("2020-05-06 23:59:59.999", f(util.getCurrentDayEndTime("2020-05-06 23:59:59")));
        // A date without a time still gives that day's last millisecond, the same as the text with
        // 23:59:59.
        assertEquals("2020-05-06 23:59:59.999", f(util.getCurrentDayEndTime("2020-05-06")));
        Date d = helper.parseDate("2021-03-10");
        assertEquals("2021-03-31 23:59:59.999", f(util.getCurrentMonthEndTime(d)));
        assertEquals("2021-01-01 00:00:00.000", f(util.getCurrentYearStartTime(d)));
    }
}
