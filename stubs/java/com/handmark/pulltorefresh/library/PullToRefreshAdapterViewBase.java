// Stand-in for Android-PullToRefresh's PullToRefreshAdapterViewBase (com.handmark.pulltorefresh.library),
// which no Maven registry serves: the list/grid wrapper's calls that it hands to the AdapterView it holds.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Hands each call straight to the held view, whereas the library stores the scroll listener itself
 * and calls it from its own scroll listener.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    public int getFirstVisiblePosition() {
        return getRefreshableView().getFirstVisiblePosition();
    }

    public void setSelection(int position) {
        getRefreshableView().setSelection(position);
    }
}
