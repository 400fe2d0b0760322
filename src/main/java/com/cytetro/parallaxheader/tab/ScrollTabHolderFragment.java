/*
 * Base fragment holding a ScrollTabHolder, supplied by a setter, for subclasses to use.
 */
package com.cytetro.parallaxheader.tab;

import android.support.v4.app.Fragment;

public abstract class ScrollTabHolderFragment extends Fragment implements ScrollTabHolder{
    
    /**
     * Null until setScrollTabHolder is called; the setter replaces any earlier holder.
     */
    protected ScrollTabHolder mScrollTabHolder;

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        mScrollTabHolder = scrollTabHolder;
    }

}
