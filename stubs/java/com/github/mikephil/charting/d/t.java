// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves, under the short
// name of an obfuscated build: PieData made of the slice labels (by index) and a data set.
package com.github.mikephil.charting.d;

import android.graphics.Typeface;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.i.e;

import java.util.List;

public class t extends PieData {
    private final List<String> xValues;

    public t(List<String> xValues, u dataSet) {
        super(dataSet);
        this.xValues = xValues;
    }

    public void a(e formatter) {
        setValueFormatter(formatter);
    }

    public void a(float valueTextSize) {
        setValueTextSize(valueTextSize);
    }

    public void b(int valueTextColor) {
        setValueTextColor(valueTextColor);
    }

    public void a(Typeface valueTypeface) {
        setValueTypeface(valueTypeface);
    }
}
