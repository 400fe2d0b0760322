// Stand-in for Philipp Jahoda's MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves:
// one value of a chart and the object given with it.
package com.github.mikephil.charting.data;

public class Entry {
    private final float y;
    private final Object data;

    public Entry(float y, Object data) {
        this.y = y;
        this.data = data;
    }
}
