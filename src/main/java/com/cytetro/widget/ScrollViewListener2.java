/*
 * Callback that carries the scrolling view with its new and old scroll offsets.
 */
package com.cytetro.widget;

/**
 * MyScrollViewPage 的滚动监听
 */
public interface ScrollViewListener2 {
    void onScrollChanged(MyScrollViewPage scrollView, int x, int y, int oldx, int oldy);
}
