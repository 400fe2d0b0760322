// Stand-in for Philipp Jahoda's MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves:
// a highlighted value. The app only passes it on, so it has no members.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
