/*
 * Only sets ZGViewPager's no-scroll flag; the one-argument constructor chains to the two-argument
 * one so every creation path calls setNoScroll(true).
 */
package com.cytetro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不能用手势滑动的 ViewPager，只由 setCurrentItem 翻页
 */
public class MyViewPagerNoScroll extends ZGViewPager {

    public MyViewPagerNoScroll(Context context) {
        this(context, null);
    }

    public MyViewPagerNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNoScroll(true);
    }
}
