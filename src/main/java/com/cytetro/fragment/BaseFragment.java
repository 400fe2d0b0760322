/*
 * Fragment base that records the pager's visibility hint in isVisible and calls an overridable
 * hook whenever the fragment becomes visible.
 */
package com.cytetro.fragment;

import android.support.v4.app.Fragment;

/**
 * Lazy loading for fragments in a ViewPager: isVisible follows the pager's visible hint, and each
 * time the fragment becomes visible setlazyLoad runs (subclasses load there once ready).
 */
public class BaseFragment extends Fragment {
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // This runs on every switch to visible, not just once. The hint can arrive before the
            // views exist, so an override must check that its views are ready.
            setlazyLoad();
        }
    }

    /**
     * Empty by default. A subclass that should load only once must keep its own flag.
     */
    protected void setlazyLoad() {
    }
}
