// Stand-in for MagicIndicator's IPagerIndicator
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs), which no Maven registry serves: an
// indicator view (a View laid over the titles) that marks the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    /**
     * The library's version takes the page index instead.
     */
    void onPageSelected(View selectedTitle);
}
