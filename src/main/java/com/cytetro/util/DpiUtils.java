/*
 * Converts using the screen density and rounds to the nearest whole number by adding 0.5 before
 * truncating. For example, 3 dp at density 1.5 is 4.5 + 0.5 = 5 px.
 */
package com.cytetro.util;

import android.content.Context;

/**
 * dp 与 px 的换算
 */
public class DpiUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
