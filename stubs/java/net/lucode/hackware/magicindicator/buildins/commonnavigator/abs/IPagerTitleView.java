// Stand-in for MagicIndicator's IPagerTitleView
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs), which no Maven registry serves: a
// title view (a View) that is told when its page is selected or left.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    /**
     * The library adds onEnter and onLeave, for swipe progress.
     */
    void onDeselected(int index, int totalCount);
}
