/*
 * Adds only constructors to NoScrollListView, so measuring and scrolling behave exactly as there.
 */
package com.cytetro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 嵌在列表条目中的子列表：同 NoScrollListView，展开全部条目
 */
public class MyListView extends NoScrollListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
