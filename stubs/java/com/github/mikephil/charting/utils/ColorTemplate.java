// Stand-in for Philipp Jahoda's MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves:
// colour palettes for the slices and the holo blue.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /**
     * The colour values in these five palettes are this stub's own, not MPAndroidChart's, so
     * slices coloured from them look different than with the library.
     */
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(198, 222, 232), Color.rgb(145, 190, 206), Color.rgb(110, 160, 180),
            Color.rgb(70, 120, 140), Color.rgb(40, 80, 100)};
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(230, 70, 110), Color.rgb(250, 150, 40), Color.rgb(250, 220, 40),
            Color.rgb(90, 200, 90), Color.rgb(60, 160, 240)};
    public static final int[] PASTEL_COLORS = {
            Color.rgb(200, 170, 220), Color.rgb(170, 210, 240), Color.rgb(180, 230, 190),
            Color.rgb(250, 230, 170), Color.rgb(250, 190, 180)};
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 40, 40), Color.rgb(240, 140, 20), Color.rgb(30, 150, 70),
            Color.rgb(30, 90, 200), Color.rgb(130, 50, 170)};
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 240, 150), Color.rgb(250, 250, 160), Color.rgb(250, 200, 150),
            Color.rgb(160, 220, 250), Color.rgb(250, 160, 170)};

    /** Android's holo blue (#33B5E5). */
    public static int getHoloBlue() {
        return Color.rgb(0x33, 0xB5, 0xE5);
    }
}
