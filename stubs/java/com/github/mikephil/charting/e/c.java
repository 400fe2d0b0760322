// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves, under the short
// name of an obfuscated build: Highlight.
package com.github.mikephil.charting.e;

import com.github.mikephil.charting.highlight.Highlight;

public class c extends Highlight {
}
