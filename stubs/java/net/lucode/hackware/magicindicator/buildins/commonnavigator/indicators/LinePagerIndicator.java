// Stand-in for MagicIndicator's LinePagerIndicator
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators), which no Maven registry serves:
// a line under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/** In MODE_EXACTLY (the one mode used) the line spans the title's content: its width less its padding. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = MODE_EXACTLY;
    private float yOffset;
    private View selectedTitle;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used; the library fades between them per page.
        paint.setColor(colors[0]);
    }

    @Override
    public void onPageSelected(View title) {
        selectedTitle = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selectedTitle == null) {
            return;
        }
        // The library's MODE_EXACTLY draws a centred line of a set width, not the title's span.
        float left = selectedTitle.getLeft() + (mode == MODE_EXACTLY ? selectedTitle.getPaddingLeft() : 0);
        float right = selectedTitle.getRight() - (mode == MODE_EXACTLY ? selectedTitle.getPaddingRight() : 0);
        float lineHeight = 2 * getResources().getDisplayMetrics().density;
        float bottom = getHeight() - yOffset;
        canvas.drawRect(left, bottom - lineHeight, right, bottom, paint);
    }
}
