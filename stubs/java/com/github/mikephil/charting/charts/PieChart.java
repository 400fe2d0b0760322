// Stand-in for Philipp Jahoda's MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves
// (it is published on JitPack only): the pie chart view with the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A view that draws nothing: it holds the data, centre text, highlights and listener it is given. The
 * drawing settings (hole, circle, rotation, offsets, animation) have nothing to act on.
 */
public class PieChart extends View {
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private PieData data;
    private CharSequence centerText;
    private Highlight[] highlights;
    private OnChartValueSelectedListener listener;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public void clear() {
        data = null;
        highlights = null;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void highlightValues(Highlight[] highs) {
        highlights = highs;
    }

    /**
     * The listener is only stored. No touch is handled here, so unlike MPAndroidChart, neither
     * onValueSelected nor onNothingSelected is ever called.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    // Drawing settings.
    public void setUsePercentValues(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setCenterTextTypeface(Typeface tf) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setHoleColor(int color) {
    }

    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setDrawSliceText(boolean enabled) {
    }

    public void setRotationAngle(float angle) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
    }
}
