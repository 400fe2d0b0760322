/*
 * Checks how TimeUtil splits a millisecond span into days, hours, minutes and seconds, and its
 * padded "hours : minutes : seconds" text.
 */
package com.cytetro.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilTest {
    // 1 day, 1 hour, 1 minute and 1 second
    private static final long ONE_EACH = 90_061_000L;

    @Test
    public void splitsMillisIntoDayHourMinuteSecond() {
        assertEquals(1, TimeUtil.parseDay(ONE_EACH));
        assertEquals(1, TimeUtil.parseTime(ONE_EACH));
        assertEquals(1, TimeUtil.parseMin(ONE_EACH));
        assertEquals(1, TimeUtil.parseSec(ONE_EACH));
    }

    @Test
    public void formatsWithoutDaysAndPadsBelowTen() {
        // The day in ONE_EACH is dropped from the text, leaving only the padded hour, minute and
        // second.
        assertEquals("01 : 01 : 01", TimeUtil.parseDate(ONE_EACH));
        assertEquals("23 : 59 : 10", TimeUtil.parseDate((23 * 3600 + 59 * 60 + 10) * 1000L));
    }
}
