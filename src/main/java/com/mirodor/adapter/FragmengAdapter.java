/*
 * Hands the fragment list to FragmentPagerAdapter by position; this adapter only reads the list it
 * was given.
 */
package com.mirodor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages are the given fragments, in list order.
 */
public class FragmengAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public FragmengAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the instance stored in the list; FragmentPagerAdapter keeps created fragments
		// attached by position.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
