/*
 * Callback that carries the scrolling view with its new and old scroll offsets.
 */
package com.cytetro.widget;

/**
 * MyScrollViewRoadTrip 的滚动监听
 */
public interface ScrollViewListener {
    void onScrollChanged(MyScrollViewRoadTrip scrollView, int x, int y, int oldx, int oldy);
}
