// Stand-in for Aspsine's SwipeToLoadLayout (com.aspsine.swipetoloadlayout), which no Maven registry serves:
// the stages a header or footer view is told of (RefreshHeadView and LoadMoreView implement it).
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
