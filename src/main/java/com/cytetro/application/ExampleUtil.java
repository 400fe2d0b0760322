/*
 * Holds one static check that treats null and blank-only text as empty.
 */
package com.cytetro.application;

/**
 * Checks on the texts that push messages carry.
 */
public class ExampleUtil {

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
