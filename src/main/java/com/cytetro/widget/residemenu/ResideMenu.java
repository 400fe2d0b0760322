/*
 * attachToActivity moves the decor's first child into this layout and puts this layout at index 0
 * of the decor. openMenu and closeMenu only animate the content's scale around a chosen pivot and
 * flip the opened flag. The listener is told at once, not when the animation ends. While the menu
 * is open, a down touch on the scaled content is consumed and closes the menu.
 */
package com.cytetro.widget.residemenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 驻留菜单：attachToActivity 把界面内容放进这一层。openMenu 时内容缩小到 scaleValue 倍并让到一边
 * （LEFT 向右让，RIGHT 向左让，其他方向原地缩小），露出本层的背景；菜单开着时点内容则收回。
 * 界面把触摸交给 dispatchTouchEvent。
 */
public class ResideMenu extends FrameLayout {

    public interface OnMenuListener {
        void openMenu();

        void closeMenu();
    }

    private View content;
    /**
     * The default of 0.5 shows the open content at half size.
     */
    private float scaleValue = 0.5f;
    private boolean opened;
    private OnMenuListener menuListener;

    public ResideMenu(Context context) {
        super(context);
    }

    public ResideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        // The content must leave the decor before it is added here, because a view can have only
        // one parent.
        decor.removeView(content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Index 0 makes this layout draw first, so any other decor children draw over it.
        decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenuListener(OnMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /** 打开时内容的缩放倍数，0 到 1 之间 */
    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public void openMenu(int direction) {
        if (content == null) {
            return;
        }
        int w = content.getWidth();
        // Resolves START and END to LEFT or RIGHT for the layout direction, keeping only the
        // horizontal bits.
        int side = Gravity.getAbsoluteGravity(direction, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        // A pivot outside the view also shifts it as it shrinks. For w = 1000 at scale 0.5, LEFT
        // places the content from 750 to 1250, RIGHT from -250 to 250, and other directions from
        // 250 to 750.
        content.setPivotX(side == Gravity.LEFT ? w * 1.5f : side == Gravity.RIGHT ? -w * 0.5f : w / 2f);
        content.setPivotY(content.getHeight() / 2f);
        // Runs for 250 ms; the opened flag and the listener change right away, before the
        // animation ends.
        content.animate().scaleX(scaleValue).scaleY(scaleValue).setDuration(250).start();
        opened = true;
        if (menuListener != null) {
            menuListener.openMenu();
        }
    }

    public void closeMenu() {
        if (content == null) {
            return;
        }
        content.animate().scaleX(1f).scaleY(1f).setDuration(250).start();
        opened = false;
        if (menuListener != null) {
            menuListener.closeMenu();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is checked, and it is consumed, so the content's children never see
        // the tap that closes the menu.
        if (opened && ev.getActionMasked() == MotionEvent.ACTION_DOWN && touchesContent(ev)) {
            closeMenu();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean touchesContent(MotionEvent ev) {
        float sx = content.getScaleX(), sy = content.getScaleY();
        // Left edge of a scaled view is left + pivotX * (1 - scale): left 0, pivot 1500 and scale
        // 0.5 give 750. The current scale is used, so a tap during an animation is tested against
        // the partly scaled content.
        float left = content.getLeft() + content.getPivotX() * (1 - sx);
        float top = content.getTop() + content.getPivotY() * (1 - sy);
        Rect r = new Rect((int) left, (int) top, (int) (left + content.getWidth() * sx),
                (int) (top + content.getHeight() * sy));
        return r.contains((int) ev.getX(), (int) ev.getY());
    }
}
