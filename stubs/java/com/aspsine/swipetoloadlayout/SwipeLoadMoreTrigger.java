// Stand-in for Aspsine's SwipeToLoadLayout (com.aspsine.swipetoloadlayout), which no Maven registry serves:
// a footer view is told when loading more starts.
package com.aspsine.swipetoloadlayout;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
