package com.cytetro.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 底部滑出的面板：最后一个子 View 是面板，开始时收在底部以下。displayPanel 让它滑上来；
 * 面板打开后，在面板内容已到顶时向下拖可把它拖下，拖过三分之一松手则收起，否则弹回。
 * 每次动画停下时把打开与否告诉 PanlAnimatorEndState。
 */
public class SlideBottomPanel extends FrameLayout {

    private PanlAnimatorEndState listener;
    private boolean shown;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public SlideBottomPanel(Context context) {
        this(context, null);
    }

    public SlideBottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPanelShowingLisenter(PanlAnimatorEndState listener) {
        this.listener = listener;
    }

    private View panel() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View panel = panel();
        if (panel != null && !shown && !dragging) {
            panel.setTranslationY(panel.getHeight());
        }
    }

    /** 打开面板 */
    public void displayPanel() {
        settle(true);
    }

    private void settle(final boolean open) {
        View panel = panel();
        if (panel == null) {
            return;
        }
        shown = open;
        panel.animate().translationY(open ? 0 : panel.getHeight()).setDuration(250)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) {
                            listener.viewState(open);
                        }
                    }
                }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View panel = panel();
        if (panel == null || !shown) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && !canScrollUp(panel, ev.getX(), ev.getY())) {
                    dragging = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = panel();
        if (!dragging || panel == null) {
            return super.onTouchEvent(ev);
        }
        float dy = Math.max(0, ev.getY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                panel.setTranslationY(dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                settle(dy < panel.getHeight() / 3f);
                break;
        }
        return true;
    }

    /** 触点下的 view（或其内层）还能向上滚时，拖动交给它 */
    private static boolean canScrollUp(View v, float x, float y) {
        if (v.canScrollVertically(-1)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            float lx = x - v.getLeft() - v.getTranslationX() + v.getScrollX();
            float ly = y - v.getTop() - v.getTranslationY() + v.getScrollY();
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                if (c.getVisibility() == VISIBLE && lx >= c.getLeft() && lx < c.getRight()
                        && ly >= c.getTop() && ly < c.getBottom()) {
                    return canScrollUp(c, lx, ly);
                }
            }
        }
        return false;
    }
}
