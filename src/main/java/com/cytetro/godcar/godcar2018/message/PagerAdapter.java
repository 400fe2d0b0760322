/*
 * Supplies the five tabs of a ViewPager, pairing each title in TITLES with a fragment class chosen
 * by position. getItem creates the fragment and records it in mScrollTabHolders under its
 * position. It also hands the fragment the scroll listener when one is set. getCount comes from
 * TITLES, so the titles and the position branches for 0 to 4 must stay in step.
 */
package com.cytetro.godcar.godcar2018.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.cytetro.godcar.godcar2018.message.Colligate.CarFragment;
import com.cytetro.godcar.godcar2018.message.Colligate.ColligateFragment;
import com.cytetro.godcar.godcar2018.message.Colligate.Evaluation;
import com.cytetro.godcar.godcar2018.message.Colligate.RoadTrip;
import com.cytetro.godcar.godcar2018.message.photo.PhotoFragment;
import com.cytetro.parallaxheader.tab.ScrollTabHolder;
import com.cytetro.parallaxheader.tab.ScrollTabHolderFragment;

public class PagerAdapter extends FragmentPagerAdapter{

    /**
     * Given to fragments only as they are created, so setTabHolderScrollingContent must be called
     * before getItem for the fragments to receive it.
     */
    private ScrollTabHolder mListener;

    public void setTabHolderScrollingContent(ScrollTabHolder listener) {
	mListener = listener;
    }

    private String[] TITLES = {"综合", "用车", "评测", "自驾", "图赏"};
    /**
     * Fragments keyed by position, exposed through getScrollTabHolders; only getItem fills it.
     */
    private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders;

    public PagerAdapter(FragmentManager fm) {
	super(fm);
	mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();

    }

    @Override
    public CharSequence getPageTitle(int position) {
	// Positions outside 0 to 4 throw ArrayIndexOutOfBoundsException.
	return TITLES[position];
    }

    /**
     * FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for that
     * position, so the map records fragments as they are first created.
     */
    @Override
    public Fragment getItem(int position) {

	// Each fragment is cast to ScrollTabHolderFragment so it can be stored and given the listener.
	// A position outside 0 to 4 matches no branch and returns null.
	ScrollTabHolderFragment fragment = null;
	if (position == 0) {
	    fragment = (ScrollTabHolderFragment) ColligateFragment
		    .newInstance(position);
	    mScrollTabHolders.put(position, fragment);
	    if (mListener != null) {
		fragment.setScrollTabHolder(mListener);
	    }

	} else if (position == 1) {
	    fragment = (ScrollTabHolderFragment) CarFragment
		    .newInstance(position);
	    mScrollTabHolders.put(position, fragment);
	    if (mListener != null) {
		fragment.setScrollTabHolder(mListener);
	    }
	} else if (position == 4) {
	    fragment = (ScrollTabHolderFragment) PhotoFragment
		    .newInstance(position);
	    mScrollTabHolders.put(position, fragment);
	    if (mListener != null) {
		fragment.setScrollTabHolder(mListener);
	    }
	} else if (position == 2) {
	    fragment = (ScrollTabHolderFragment) Evaluation
		    .newInstance(position);
	    mScrollTabHolders.put(position, fragment);
	    if (mListener != null) {
		fragment.setScrollTabHolder(mListener);
	    }

	} else if (position == 3) {
	    fragment = (ScrollTabHolderFragment) RoadTrip
		    .newInstance(position);
	    mScrollTabHolders.put(position, fragment);
	    if (mListener != null) {
		fragment.setScrollTabHolder(mListener);
	    }
	}
	return fragment;
    }

    @Override
    public int getCount() {
	// Five, one tab per title.
	return TITLES.length;
    }

    public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
	return mScrollTabHolders;
    }

}
