/*
 * Moves a row's own scroll offset between 0 and the right width during a horizontal drag, and
 * takes that gesture away from list scrolling and item clicks. onInterceptTouchEvent records the
 * down point and the touched row, and closes any other open row. A drag becomes a swipe once it
 * passes the touch slop and is wider than it is tall, whether first seen in intercept or in
 * onTouchEvent. On release the row snaps open or shut, and the open row is remembered.
 */
package com.cytetro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 可左滑的列表：条目是一行 [左侧内容 | 右侧按钮区]，右侧区宽 getRightViewWidth()（像素，
 * 适配器按它设置右侧区的宽度）。向左拖动一条露出右侧区，松手时拖过一半就停在打开处，否则收回；
 * 按下另一条时先收回已打开的那条。
 */
public class SwipeListView extends ListView {

    /**
     * Width in pixels; the adapter must size the right area to match it.
     */
    private final int rightViewWidth;
    private final int touchSlop;
    /**
     * startScroll is the row's offset at the down event, so dragging an already open row continues
     * from its open position.
     */
    private float downX, downY;
    private int startScroll;
    private boolean swiping;
    private View touched;
    private View opened;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 80);
    }

    protected SwipeListView(Context context, AttributeSet attrs, int rightWidthDp) {
        super(context, attrs);
        // Adding 0.5 before the cast rounds to nearest: 60dp at density 2.625 is 157.5, which
        // becomes 158 rather than 157.
        rightViewWidth = (int) (rightWidthDp * context.getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getRightViewWidth() {
        return rightViewWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                int position = pointToPosition((int) downX, (int) downY);
                // pointToPosition gives an adapter position; subtracting the first visible
                // position turns it into a child index.
                touched = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                // A down on any other row, or on empty space, closes the open row before the new
                // gesture is judged.
                if (opened != null && opened != touched) {
                    opened.scrollTo(0, 0);
                    opened = null;
                }
                startScroll = touched == null ? 0 : touched.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontalDrag(ev)) {
                    swiping = true;
                    // Returning true routes later events to onTouchEvent, and the child under the
                    // finger receives a cancel.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // Needs a row under the finger, movement past the slop, and more x than y. With slop 16,
        // dx 20 and dy 8 is a swipe; dx 20 and dy 25 is not.
        return touched != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Catches drags that reach onTouchEvent directly because no child took the down event, so
        // intercept never saw them.
        if (!swiping && action == MotionEvent.ACTION_MOVE && isHorizontalDrag(ev)) {
            swiping = true;
            // A cancel copy ends the list's own press, click and scroll tracking before the row
            // starts to move.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        // The offset grows as the finger moves left, clamped to 0..width. With start 0 and width
        // 160, a finger 100px left gives 100 and a finger 200px left gives 160.
        int x = Math.max(0, Math.min(rightViewWidth, startScroll + (int) (downX - ev.getX())));
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                touched.scrollTo(x, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a release past half opens the row: with width 160, x 81 opens and x 80
                // closes. A cancel always closes.
                boolean open = action == MotionEvent.ACTION_UP && x > rightViewWidth / 2;
                touched.scrollTo(open ? rightViewWidth : 0, 0);
                opened = open ? touched : null;
                swiping = false;
                break;
        }
        // Swipe events are consumed, so the list does not scroll with them.
        return true;
    }
}
