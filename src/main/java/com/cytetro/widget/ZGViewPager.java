/*
 * A ViewPager whose touch paging can be switched off. noScroll is checked first in both touch
 * methods, so the base class gets no touch events at all while it is set.
 */
package com.cytetro.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手势滑动的 ViewPager：setNoScroll(true) 后只能用 setCurrentItem 翻页
 */
public class ZGViewPager extends ViewPager {

    private boolean noScroll = false;

    public ZGViewPager(Context context) {
        super(context);
    }

    public ZGViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves every touch to the page contents.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false without calling super means a drag cannot move the pages.
        return !noScroll && super.onTouchEvent(ev);
    }
}
