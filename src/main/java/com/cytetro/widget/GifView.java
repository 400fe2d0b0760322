/*
 * An ImageView subclass that adds only the two constructors, so it shows its src image exactly as
 * ImageView does.
 */
package com.cytetro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 动图控件：显示布局给的图片（src）
 */
public class GifView extends ImageView {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
