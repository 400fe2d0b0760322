// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves, under the short
// name of an obfuscated build: PercentFormatter.
package com.github.mikephil.charting.i;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class e extends PercentFormatter {
}
