/*
 * Adds only constructors to HorizontalListView, so layout, scrolling and item clicks behave
 * exactly as there.
 */
package com.cytetro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 店铺图片的横向滚动列表，同 HorizontalListView
 */
public class HorizontalScrollListView extends HorizontalListView {

    public HorizontalScrollListView(Context context) {
        super(context);
    }

    public HorizontalScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
