package com.cytetro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 上下都可刷新的列表：在顶部下拉超过头部高度后松手，调用头部监听（刷新）；滚到底部停下时，
 * 调用底部监听（加载更多）。数据回来后调用 onRefreshComplete。
 * 头部是列表的第 0 项，所以第一条数据的 position 是 1。
 */
public class PullToRefreshListView_Both extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final TextView header;
    private final TextView footer;
    private final int headerHeight;
    private OnRefreshListener headListener, footListener;
    private OnScrollListener userScrollListener;
    private boolean refreshing;
    private float startY = -1;
    private int pull;

    public PullToRefreshListView_Both(Context context) {
        this(context, null);
    }

    public PullToRefreshListView_Both(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, pad, 0, pad);
        header.setText("下拉刷新");
        header.measure(0, 0);
        headerHeight = header.getMeasuredHeight();
        showHeader(0);
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, pad, 0, pad);
        footer.setText("上拉加载更多");
        addFooterView(footer, null, false);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && !refreshing && footListener != null
                        && getLastVisiblePosition() == getCount() - 1 && getCount() > 2) {
                    refreshing = true;
                    footer.setText("正在加载...");
                    footListener.onRefresh();
                }
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, first, visible, total);
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener head, OnRefreshListener foot) {
        headListener = head;
        footListener = foot;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    /** 刷新或加载结束：收起头部，恢复底部文字 */
    public void onRefreshComplete() {
        refreshing = false;
        header.setText("下拉刷新");
        footer.setText("上拉加载更多");
        showHeader(0);
    }

    /** 露出头部的 visible 像素 */
    private void showHeader(int visible) {
        header.setPadding(0, visible - headerHeight + header.getPaddingBottom(), 0, header.getPaddingBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!refreshing && headListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    pull = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (startY < 0 && getFirstVisiblePosition() == 0) {
                        startY = ev.getY();
                    }
                    if (startY >= 0) {
                        pull = Math.max(0, (int) (ev.getY() - startY) / 2);
                        if (pull > 0) {
                            showHeader(pull);
                            header.setText(pull > headerHeight ? "松开刷新" : "下拉刷新");
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startY = -1;
                    if (pull > headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        showHeader(headerHeight);
                        header.setText("正在刷新...");
                        pull = 0;
                        headListener.onRefresh();
                        return true;
                    }
                    if (pull > 0) {
                        pull = 0;
                        showHeader(0);
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
