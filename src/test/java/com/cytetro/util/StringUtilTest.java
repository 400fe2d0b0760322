/*
 * Pins StringUtil's checks for mobile numbers and ID card numbers, its two-decimal amount format
 * and its emptiness test.
 */
package com.cytetro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Form checks of the insurance, violation and sign-up screens. */
public class StringUtilTest {

    @Test
    public void mobileNumbersAreElevenDigitsStartingWith1And3To9() {
        assertTrue(StringUtil.getLocationBoolean("13812345678"));
        assertTrue(StringUtil.getLocationBoolean("19912345678"));
        // A second digit of 2 is rejected; ten and twelve digits fail on length, and null gives
        // false rather than throwing.
        assertFalse(StringUtil.getLocationBoolean("12812345678"));
        assertFalse(StringUtil.getLocationBoolean("1381234567"));
        assertFalse(StringUtil.getLocationBoolean("138123456789"));
        assertFalse(StringUtil.getLocationBoolean(null));
    }

    @Test
    public void idCardNumbersNeedTheRightCheckCharacter() {
        // The 18-digit number's last character is a check value computed from the first seventeen;
        // X and x both pass, and changing it to 1 fails.
        assertTrue(StringUtil.getUIPBoolean("11010519491231002X"));
        assertTrue(StringUtil.getUIPBoolean("11010519491231002x"));
        assertFalse(StringUtil.getUIPBoolean("110105194912310021"));
        // The older 15-digit form, with a two-digit year and no check character, is accepted;
        // sixteen digits are not.
        assertTrue(StringUtil.getUIPBoolean("110105491231002"));
        assertFalse(StringUtil.getUIPBoolean("1101051949123100"));
        assertFalse(StringUtil.getUIPBoolean(""));
    }

    @Test
    public void amountsShowTwoDecimals() {
        assertEquals("12.50", StringUtil.formatDouble(12.5));
        assertEquals("0.00", StringUtil.formatDouble(0));
        // 3.456 becomes 3.46, so the format rounds rather than cuts.
        assertEquals("3.46", StringUtil.formatDouble(3.456));
    }

    @Test
    public void onlyNullAndEmptyAreEmpty() {
        assertTrue(StringUtil.isEmpty(null));
        assertTrue(StringUtil.isEmpty(""));
        // A single space is not empty, so no trimming happens.
        assertFalse(StringUtil.isEmpty(" "));
    }
}
