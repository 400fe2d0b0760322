// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves, under the short
// name of an obfuscated build: ColorTemplate (a() = getHoloBlue; the palettes in the order the caller
// joins them, as its un-obfuscated copies do: e, b, d, a, c = VORDIPLOM, JOYFUL, COLORFUL, LIBERTY, PASTEL).
package com.github.mikephil.charting.i;

import com.github.mikephil.charting.utils.ColorTemplate;

public class a {
    public static final int[] a = ColorTemplate.LIBERTY_COLORS;
    public static final int[] b = ColorTemplate.JOYFUL_COLORS;
    public static final int[] c = ColorTemplate.PASTEL_COLORS;
    public static final int[] d = ColorTemplate.COLORFUL_COLORS;
    public static final int[] e = ColorTemplate.VORDIPLOM_COLORS;

    public static int a() {
        return ColorTemplate.getHoloBlue();
    }
}
