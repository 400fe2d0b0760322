/*
 * The same swipe list with a 60dp right area, set through the protected constructor. Layout
 * inflation uses the two-argument form.
 */
package com.cytetro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 右侧区宽 60dp 的 SwipeListView
 */
public class SwipeListViewWithWidth60 extends SwipeListView {

    public SwipeListViewWithWidth60(Context context) {
        this(context, null);
    }

    public SwipeListViewWithWidth60(Context context, AttributeSet attrs) {
        super(context, attrs, 60);
    }
}
