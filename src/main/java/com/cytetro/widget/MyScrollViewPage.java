/*
 * Forwards each scroll change to one optional ScrollViewListener2; setting a new listener replaces
 * the old one, and null turns forwarding off.
 */
package com.cytetro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的 ScrollView：每次滚动把新旧位置告诉 ScrollViewListener2
 */
public class MyScrollViewPage extends ScrollView {

    private ScrollViewListener2 scrollViewListener;

    public MyScrollViewPage(Context context) {
        super(context);
    }

    public MyScrollViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener2 scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base handling runs first, so the listener sees the view already at its new position.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
