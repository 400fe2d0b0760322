/*
 * Adds load-more to the pull-down list through a non-selectable footer text and an internal scroll
 * listener. That listener calls the foot listener when scrolling stops with the last item visible.
 * The loading flag blocks repeat calls until onRefreshComplete clears it and resets the footer
 * text. Scroll listeners set by callers are stored and forwarded, so they never replace the
 * internal one.
 */
package com.cytetro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

import com.cytetro.util.PullToRefreshListView;

/**
 * 上下都可刷新的列表：顶部下拉刷新同 PullToRefreshListView（调用头部监听）；滚到底部停下时，
 * 调用底部监听（加载更多）。数据回来后调用 onRefreshComplete。
 */
public class PullToRefreshListView_Both extends PullToRefreshListView {

    /**
     * A subtype, so one listener type serves for both head and foot.
     */
    public interface OnRefreshListener extends PullToRefreshListView.OnRefreshListener {
    }

    private final TextView footer;
    private OnRefreshListener footListener;
    private OnScrollListener userScrollListener;
    private boolean loading;

    public PullToRefreshListView_Both(Context context) {
        this(context, null);
    }

    public PullToRefreshListView_Both(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, pad, 0, pad);
        footer.setText("上拉加载更多");
        // Added in the constructor, before any adapter can be set. Its data is null and it is not
        // selectable, so tapping it does nothing.
        addFooterView(footer, null, false);
        // Calls super directly because the overridden setOnScrollListener only stores the caller's
        // listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so the last visible position equals getCount() - 1
                // once the footer is on screen. Requiring more than two items skips nearly empty
                // lists.
                if (scrollState == SCROLL_STATE_IDLE && !loading && footListener != null
                        && getLastVisiblePosition() == getCount() - 1 && getCount() > 2) {
                    loading = true;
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

    /**
     * head goes to the base class's setonRefreshListener. foot is kept here; passing null turns
     * load-more off.
     */
    public void setOnRefreshListener(OnRefreshListener head, OnRefreshListener foot) {
        setonRefreshListener(head);
        footListener = foot;
    }

    /**
     * Stores the listener instead of installing it, so the internal listener stays attached and
     * forwards to it.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    /** 刷新或加载结束 */
    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        // Clears loading after either kind of refresh, so the next idle stop at the bottom can
        // load again.
        loading = false;
        footer.setText("上拉加载更多");
    }
}
