/*
 * A ViewPager whose height is forced to a value registered per page through addHeight, chosen by
 * the page last passed to resetHeight. Callers register the heights and then call resetHeight when
 * the page changes. onMeasure then measures with that exact height, or with 0 when the current
 * page has no entry.
 */
package com.cytetro.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义ViewPager，按当前页面设置的高度进行测量
 */

public class CustomViewPager extends ViewPager {

    private int currentPage;
    /**
     * Maps a page index to a height in pixels; calling addHeight again for the same page
     * overwrites the earlier value.
     */
    private Map<Integer,Integer> map=new HashMap<>(2);

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        if(map.size()>0 && map.containsKey(currentPage)) {
            height = map.get(currentPage);
        }
        // EXACTLY overrides the parent's spec, so a page with no registered height collapses to
        // zero height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void resetHeight(int p) {
        this.currentPage = p;
        // Layout params only change when the page has a registered height; otherwise the old
        // height stays, even though currentPage is updated.
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        if(map.size()>0 && map.containsKey(currentPage)) {
            if (layoutParams == null) {
                layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, map.get(p));
            }else
                layoutParams.height= map.get(p);
            setLayoutParams(layoutParams);

        }
    }


    public void addHeight(int page, int y) {
        map.put(page,y);
    }
}
