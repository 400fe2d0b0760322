/*
 * Clips all image drawing to a rounded rectangle the size of the view. The path is rebuilt on
 * every draw, so size changes need no extra handling.
 */
package com.cytetro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：四角按 5dp 的半径裁成圆角
 */
public class RoundAngleImageView2 extends ImageView {

    private final float radius;
    private final Path path = new Path();

    public RoundAngleImageView2(Context context) {
        this(context, null);
    }

    public RoundAngleImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 5dp in pixels, for example 15 at density 3.
        radius = 5 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restore keep the clip from reaching anything drawn after the image.
        canvas.save();
        canvas.clipPath(path);
        // The clip is set before super draws, so the image itself is cut.
        super.onDraw(canvas);
        canvas.restore();
    }
}
