// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves, under the short
// name of an obfuscated build: the value-selected listener (a = onNothingSelected / onValueSelected).
package com.github.mikephil.charting.g;

import com.github.mikephil.charting.d.o;
import com.github.mikephil.charting.e.c;

public interface d {
    void a();

    void a(o e, int dataSetIndex, c h);
}
