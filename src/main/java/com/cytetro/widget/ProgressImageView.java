/*
 * Draws the image first. While progress is below 100, it then draws a dark translucent band over
 * the lower part and a centered percentage label.
 */
package com.cytetro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 上传中的图片：未完成的部分盖一层半透明灰，中间显示百分比；进度到 100 时不再遮盖。
 * setProgress 可在任意线程调用。
 */
public class ProgressImageView extends ImageView {

    /**
     * Starts at 100, so a fresh view shows no cover. It is volatile because setProgress may run
     * off the UI thread while onDraw reads it.
     */
    private volatile int progress = 100;
    private final Paint cover = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover.setColor(Color.argb(140, 0, 0, 0));
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 130 becomes 100 and -5 becomes 0. postInvalidate schedules the
        // redraw on the UI thread.
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Read once into a local, so the band and the label use the same value even if another
        // thread changes it mid-draw.
        int p = progress;
        if (p < 100) {
            int h = getHeight();
            // The band runs from the progress line to the bottom: at p = 40 and h = 200 it covers
            // y 80 to 200.
            canvas.drawRect(0, h * p / 100f, getWidth(), h, cover);
            canvas.drawText(p + "%", getWidth() / 2f, h / 2f, text);
        }
    }
}
