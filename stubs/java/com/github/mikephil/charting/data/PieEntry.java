// Stand-in for Philipp Jahoda's MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves:
// one slice: its value and label, or its value and an object (the app passes the slice's index).
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private String label;

    public PieEntry(float value, String label) {
        super(value, null);
        this.label = label;
    }

    public PieEntry(float value, Object data) {
        super(value, data);
    }
}
