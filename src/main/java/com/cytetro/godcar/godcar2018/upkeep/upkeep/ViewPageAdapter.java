/*
 * Adds nothing to FragmengAdapter: the manager and the fragment list pass to its constructor
 * unchanged, so paging comes wholly from that class.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeep;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.mirodor.adapter.FragmengAdapter;

import java.util.List;

/**
 * 保养计划的里程页：每页一个 KeepFragment
 */
public class ViewPageAdapter extends FragmengAdapter {
    public ViewPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
