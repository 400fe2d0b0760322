/*
 * Keeps all zoom and pan in one Matrix and a tracked scale factor. Pinch and double-tap change the
 * scale around a focus point, and drags translate the image. After each change, fitInside shifts
 * the image so it is centered or fills the view edge to edge. A new drawable or a new view size
 * resets to the fitted, centered 1x view. Only while zoomed or multi-touch is the parent asked not
 * to intercept.
 */
package com.cytetro.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：双指缩放（1 到 4 倍），放大后可拖动，双击在 1 倍和 2 倍间切换。
 * 1 倍时图片居中完整显示，这时不拦截横向滑动，外层 ViewPager 可以翻页。
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * The scale relative to the fitted 1x view, kept within 1..MAX_SCALE. It does not include the
     * fit scale that resetZoom sets.
     */
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the view draw through setImageMatrix, which all zoom code relies
        // on.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At 1x, drags do nothing here. dx and dy are the distance since the previous
                // event, so the signs are flipped to follow the finger.
                if (scale > 1f) {
                    matrix.postTranslate(-dx, -dy);
                    fitInside();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1x returns to the fitted view; at 1x a double tap doubles the
                // scale around the tap point.
                if (scale > 1f) {
                    resetZoom();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /** 恢复 1 倍：图片居中完整显示 */
    public void resetZoom() {
        scale = 1f;
        matrix.reset();
        Drawable d = getDrawable();
        int w = getWidth(), h = getHeight();
        // Skipped before layout and for drawables without an intrinsic size; the matrix then stays
        // identity.
        if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float x, float y) {
        // The requested scale is clamped, then only the ratio is applied. At 3.5x, a factor of 2
        // asks for 7, clamps to 4, and posts 4 / 3.5.
        float next = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        matrix.postScale(next / scale, next / scale, x, y);
        scale = next;
        fitInside();
    }

    /** 图片比控件大时不露出边外空白，比控件小时居中 */
    private void fitInside() {
        Drawable d = getDrawable();
        if (d != null) {
            // Maps the drawable's bounds through the matrix to find where the image lands in the
            // view.
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(r);
            matrix.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
        }
        setImageMatrix(matrix);
    }

    private static float shift(float start, float end, int size) {
        // A span that fits is centered: span 300 in size 500 with start 40 returns 100 - 40 = 60.
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        // A larger span is pulled back to close a gap at the start or the end; with no gap at
        // either edge it stays put.
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor can call this before field initializers run, while matrix is still
        // null.
        if (matrix != null) {
            resetZoom();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so zoom resets whenever the size changes.
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // At 1x with one finger the parent may still intercept, which lets an outer ViewPager turn
        // pages.
        if (scale > 1f || event.getPointerCount() > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always consumes the event, so both detectors see the whole gesture from down to up.
        return true;
    }
}
