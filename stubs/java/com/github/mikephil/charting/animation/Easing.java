// Stand-in for Philipp Jahoda's MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves:
// the easing names the app passes to animateY.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { EaseInOutQuad }

    public static final EasingOption EaseInOutQuad = EasingOption.EaseInOutQuad;
}
