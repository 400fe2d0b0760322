// Stand-in for Philipp Jahoda's MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves:
// the slices of a pie with their label, colours and spacing.
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

/**
 * Keeps each setting exactly as given and never reads it back, whereas the library caps slice
 * space to 0–20 dp and converts it and the selection shift to pixels.
 */
public class PieDataSet {
    public enum ValuePosition { OUTSIDE_SLICE }

    private final List<? extends PieEntry> values;
    private final String label;
    private List<Integer> colors;
    private float sliceSpace;
    private float selectionShift;
    private ValuePosition yValuePosition;
    private float valueLinePart1OffsetPercentage;
    private float valueLinePart1Length;
    private float valueLinePart2Length;
    private boolean sliceColorAsValueLineColor;

    public PieDataSet(List<? extends PieEntry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setColor(int color) {
        colors = Collections.singletonList(color);
    }

    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
        valueLinePart1OffsetPercentage = percent;
    }

    public void setValueLinePart1Length(float length) {
        valueLinePart1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        valueLinePart2Length = length;
    }

    public void setUsingSliceColorAsValueLineColor(boolean enabled) {
        sliceColorAsValueLineColor = enabled;
    }
}
