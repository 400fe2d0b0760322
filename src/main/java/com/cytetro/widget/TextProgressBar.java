/*
 * A horizontal progress bar that draws its percentage as text, centered over the bar after the
 * normal drawing.
 */
package com.cytetro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 横向进度条，中间写出百分比
 */
public class TextProgressBar extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        // The third argument is the style attribute, so the bar is horizontal without setting a
        // style in the layout.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        paint.setColor(Color.BLACK);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division rounds down: progress 37 of max 120 gives 3700 / 120 = 30. A max of 0
        // or less shows 0%.
        String text = (getMax() <= 0 ? 0 : getProgress() * 100 / getMax()) + "%";
        paint.getTextBounds(text, 0, text.length(), bounds);
        // The text bounds center the label. The y value is the baseline, so adding the text height
        // lowers it by half the height.
        canvas.drawText(text, (getWidth() - bounds.width()) / 2f, (getHeight() + bounds.height()) / 2f, paint);
    }
}
