package com.cytetro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 右侧区宽 250dp 的 SwipeListView
 */
public class SwipeListViewWithWidth250 extends SwipeListView {

    public SwipeListViewWithWidth250(Context context) {
        this(context, null);
    }

    public SwipeListViewWithWidth250(Context context, AttributeSet attrs) {
        super(context, attrs, 250);
    }
}
