// Stand-in for Aspsine's SwipeToLoadLayout (com.aspsine.swipetoloadlayout), which no Maven registry serves:
// a header view is told when refreshing starts.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
