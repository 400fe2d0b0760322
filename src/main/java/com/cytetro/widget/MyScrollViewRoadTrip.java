/*
 * Lets callers attach a ScrollViewListener to this view by wrapping it in a ScrollViewListener2 on
 * the parent. The parent's single slot holds only one listener, so setting either kind replaces
 * the other.
 */
package com.cytetro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可监听滚动位置的 ScrollView（同 MyScrollViewPage），每次滚动把新旧位置告诉 ScrollViewListener
 */
public class MyScrollViewRoadTrip extends MyScrollViewPage {

    public MyScrollViewRoadTrip(Context context) {
        super(context);
    }

    public MyScrollViewRoadTrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(final ScrollViewListener scrollViewListener) {
        setScrollViewListener(new ScrollViewListener2() {
            @Override
            public void onScrollChanged(MyScrollViewPage scrollView, int x, int y, int oldx, int oldy) {
                // Passes this view itself, typed as MyScrollViewRoadTrip, in place of the
                // parent-typed argument.
                scrollViewListener.onScrollChanged(MyScrollViewRoadTrip.this, x, y, oldx, oldy);
            }
        });
    }
}
