/*
 * downY tracks one gesture at a time. ACTION_DOWN arms it only when the top is showing. ACTION_UP
 * checks the distance, fires the listener and sets refreshing, which only onRefreshComplete
 * clears. Every event still goes on to ListView, so scrolling and item clicks work as usual.
 */
package com.cytetro.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新的 ListView：列表在顶部时下拉超过 80dp 松手即刷新，刷新中不再触发，
 * 直到调用 onRefreshComplete。头部提示是列表的第 0 项，所以第一条数据的 position 是 1。
 */
public class PullToRefreshListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int PULL_DP = 80;

    private OnRefreshListener refreshListener;
    private boolean refreshing;
    /**
     * -1 means no gesture started at the top; a real y inside the view is always 0 or more.
     */
    private float downY = -1;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 10 dp of vertical padding, truncated to whole pixels.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        TextView header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, pad, 0, pad);
        header.setText("下拉刷新");
        // The false argument makes the header not selectable, so it cannot be clicked.
        addHeaderView(header, null, false);
    }

    public void setonRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void onRefreshComplete() {
        // Only resets the flag; the header text never changes.
        refreshing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press anywhere else disarms the gesture, so a drag from mid-list that reaches
                // the top does not refresh.
                downY = isAtTop() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // For example, at density 2 the threshold is 160 px, so a release 170 px below the
                // press fires onRefresh.
                if (downY >= 0 && !refreshing && refreshListener != null
                        && event.getY() - downY >= DpiUtils.dip2px(getContext(), PULL_DP)) {
                    // Set before the listener runs so that a listener calling onRefreshComplete
                    // synchronously is not overwritten.
                    refreshing = true;
                    refreshListener.onRefresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean isAtTop() {
        // The first position (the header) must be visible with its top edge not above the top
        // padding. An empty list counts as being at the top.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }
}
