/*
 * Declares two callbacks: one to apply a scroll height, one to relay list scrolling per page.
 */
package com.cytetro.parallaxheader.tab;

import android.widget.AbsListView;

public interface ScrollTabHolder {

    void adjustScroll(int scrollHeight);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);

}
