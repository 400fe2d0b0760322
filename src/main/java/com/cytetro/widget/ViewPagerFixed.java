/*
 * Wraps both ViewPager touch entry points in a catch for IllegalArgumentException and reports the
 * failing event as not handled, so that exception from the base class does not escape.
 */
package com.cytetro.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看图用的 ViewPager：页内图片缩放时的多点触摸会让 ViewPager 抛出
 * IllegalArgumentException（pointerIndex out of range），这里吞掉该事件
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // false marks this event as not consumed; later events still go through super.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // false leaves the event with the child page, such as a zooming image.
            return false;
        }
    }
}
