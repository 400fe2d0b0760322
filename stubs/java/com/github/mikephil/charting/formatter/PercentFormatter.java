// Stand-in for Philipp Jahoda's MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves:
// the formatter that writes values as percentages. The chart draws no values, so it has no members.
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
