/*
 * Adds no behavior of its own: both constructors pass straight to com.cytetro.util.MyListView, so
 * all measuring and layout come from that class.
 */
package com.cytetro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的 ListView：与 com.cytetro.util.MyListView 同一个控件，展开全部条目，随外层 ScrollView 滚动
 */
public class NoScrollListView extends com.cytetro.util.MyListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
