/*
 * Adds no behavior of its own: both constructors pass straight to com.cytetro.util.MyGridView, so
 * all measuring and layout come from that class.
 */
package com.cytetro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的 GridView：与 com.cytetro.util.MyGridView 同一个控件，展开全部格子，随外层 ScrollView 滚动
 */
public class NoScrollGridView extends com.cytetro.util.MyGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
