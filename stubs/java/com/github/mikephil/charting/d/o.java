// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves, under the short
// name of an obfuscated build: an entry (value, index), as com.cytetro.godcar.MyBooksCountFragment makes it.
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.data.PieEntry;

public class o extends PieEntry {
    public o(float value, int xIndex) {
        super(value, xIndex);
    }
}
