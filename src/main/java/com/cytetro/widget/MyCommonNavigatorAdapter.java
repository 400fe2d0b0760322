/*
 * Builds tab titles and an underline indicator for a MagicIndicator CommonNavigator from a list of
 * strings. Each title is tied to a ViewPager, so tapping it selects that page. Padding, text size
 * and the unselected colour can be changed with setters. These values are read each time a title
 * view is created, so set them before the navigator builds its titles. The title colour changes
 * between the normal colour and a fixed dark colour as the pages scroll.
 */
package com.cytetro.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.cytetro.godcar.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Description:magic_indicator_adapter
 */

public class MyCommonNavigatorAdapter extends CommonNavigatorAdapter {

    private final Context context;
    /**
     * Horizontal padding in pixels, applied to both sides of each title.
     */
    private int padding = 0;
    private List<String> list;
    private ViewPager viewPager;
    /**
     * setTextSize below reads this value in dp.
     */
    private int textsize = 12;
    /**
     * Holds a colour resource id, not a colour value; setNormalColor must also be given a resource
     * id, because getTitleView resolves it through getResources().
     */
    private int NormalColor = R.color.m_999999;

    public MyCommonNavigatorAdapter(Context context, List<String> list, ViewPager viewPager) {
        this.list = list;
        this.context = context;
        this.viewPager = viewPager;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setTextSize(int textsize){
        this.textsize = textsize;
    }

    public void setNormalColor(int color){
        this.NormalColor = color;
    }

    @Override
    public int getCount() {
        // The list is stored by reference, so its size here reflects later changes the caller
        // makes to it.
        return list.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setPadding(padding, 0, padding, 0);
        simplePagerTitleView.setNormalColor(context.getResources().getColor(NormalColor));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.m_333333));
        simplePagerTitleView.setText(list.get(index));
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textsize);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is captured for each title, so a tap selects that title's own page.
                viewPager.setCurrentItem(index);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // MODE_EXACTLY sizes the line by the indicator's own line width rather than by the title
        // width; the Y offset lifts it 3 dp from the bottom.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setYOffset(UIUtil.dip2px(context, 3));
        linePagerIndicator.setColors(context.getResources().getColor(R.color.m_333333));
        return linePagerIndicator;
    }
}
