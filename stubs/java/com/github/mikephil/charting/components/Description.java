// Stand-in for Philipp Jahoda's MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves:
// the chart description. The chart draws none, so its setting acts on nothing.
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) {
    }
}
