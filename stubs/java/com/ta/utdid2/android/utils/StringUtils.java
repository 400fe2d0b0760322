// Stand-in for StringUtils of Alibaba's utdid library (not served): the string helper the code uses.
package com.ta.utdid2.android.utils;

public class StringUtils {

    /** True for null and "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
