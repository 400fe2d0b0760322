// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves, under the short
// name of an obfuscated build: PieDataSet, with b = setSliceSpace, c = setSelectionShift, a = setColors.
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class u extends PieDataSet {
    public u(List<o> values, String label) {
        super(values, label);
    }

    public void b(float sliceSpace) {
        setSliceSpace(sliceSpace);
    }

    public void c(float selectionShift) {
        setSelectionShift(selectionShift);
    }

    public void a(List<Integer> colors) {
        setColors(colors);
    }
}
