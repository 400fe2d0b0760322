// Stand-in for Aspsine's SwipeToLoadLayout (com.aspsine.swipetoloadlayout), which no Maven registry serves:
// the layout with a header, a target and a footer child, with the members the app calls.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Children from XML: the one implementing SwipeRefreshTrigger is the header, the one implementing
 * SwipeLoadMoreTrigger the footer, the other one the target. The target fills the layout; the header is
 * shown above it while refreshing and the footer below it while loading more. setRefreshing(true) and
 * setLoadingMore(true) take the trigger through its stages and call the listener, as a finished swipe
 * does; false completes and resets it.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private View header;
    private View target;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;

    /**
     * No touch events are handled in this stub, so only setRefreshing and setLoadingMore start a
     * refresh or a load; the library starts them from a swipe.
     */
    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children are told apart by the trigger interfaces here; the library finds them by the ids
     * swipe_refresh_header, swipe_target and swipe_load_more_footer.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeRefreshTrigger) {
                header = child;
            } else if (child instanceof SwipeLoadMoreTrigger) {
                footer = child;
            } else {
                target = child;
            }
        }
        if (header != null) {
            header.setVisibility(GONE);
        }
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == target) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * A visible header or footer takes height from the target here; the library keeps the target
     * full size and moves it by the swipe offset.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int headerHeight = visibleHeight(header);
        int footerHeight = visibleHeight(footer);
        int bottom = b - t - getPaddingBottom();
        if (header != null) {
            header.layout(left, top, left + header.getMeasuredWidth(), top + headerHeight);
        }
        if (target != null) {
            target.layout(left, top + headerHeight, left + target.getMeasuredWidth(), bottom - footerHeight);
        }
        if (footer != null) {
            footer.layout(left, bottom - footerHeight, left + footer.getMeasuredWidth(), bottom);
        }
    }

    private static int visibleHeight(View view) {
        return view == null || view.getVisibility() == GONE ? 0 : view.getMeasuredHeight();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enable) {
        refreshEnabled = enable;
    }

    public void setLoadMoreEnabled(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing || (refreshing && (!refreshEnabled || loadingMore))) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            start(header);
            if (header instanceof SwipeRefreshTrigger) {
                ((SwipeRefreshTrigger) header).onRefresh();
            }
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else {
            finish(header);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == this.loadingMore || (loadingMore && (!loadMoreEnabled || refreshing))) {
            return;
        }
        this.loadingMore = loadingMore;
        if (loadingMore) {
            start(footer);
            if (footer instanceof SwipeLoadMoreTrigger) {
                ((SwipeLoadMoreTrigger) footer).onLoadMore();
            }
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } else {
            finish(footer);
        }
    }

    private void start(View trigger) {
        if (trigger == null) {
            return;
        }
        trigger.setVisibility(VISIBLE);
        if (trigger instanceof SwipeTrigger) {
            SwipeTrigger stages = (SwipeTrigger) trigger;
            stages.onPrepare();
            stages.onMove(trigger.getHeight(), false, true);
            stages.onRelease();
        }
        requestLayout();
    }

    private void finish(View trigger) {
        if (trigger == null) {
            return;
        }
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onComplete();
            ((SwipeTrigger) trigger).onReset();
        }
        trigger.setVisibility(GONE);
        requestLayout();
    }
}
