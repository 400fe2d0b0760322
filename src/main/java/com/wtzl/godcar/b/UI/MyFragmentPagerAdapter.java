/*
 * Fragment pages built from TabInfo records kept in insertion order. addTab appends a record and
 * notifies the pager; getItem turns a record into a fragment by class name and argument bundle,
 * and getPageTitle gives the label for the same position.
 */
package com.wtzl.godcar.b.UI;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab pages for a ViewPager: each addTab names a title, a fragment class and its arguments; the
 * page is that fragment, built with those arguments when the pager first asks for it.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final List<TabInfo> tabs = new ArrayList<>();

    public MyFragmentPagerAdapter(Context context, ViewPager viewPager, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public void addTab(String title, Class<?> clss, Bundle args) {
        tabs.add(new TabInfo(title, clss, args));
        // Tells the pager that the count changed, so a tab added after the adapter is attached
        // still appears.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo tab = tabs.get(position);
        // FragmentPagerAdapter calls this only for a page whose fragment it does not already hold,
        // and each call builds a new instance; Fragment.instantiate needs the class to have a
        // public no-argument constructor.
        return Fragment.instantiate(context, tab.clss.getName(), tab.args);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }

    private static final class TabInfo {
        final String title;
        final Class<?> clss;
        final Bundle args;

        TabInfo(String title, Class<?> clss, Bundle args) {
            this.title = title;
            this.clss = clss;
            this.args = args;
        }
    }
}
