// Stand-in for Android-PullToRefresh's ILoadingLayout (com.handmark.pulltorefresh.library), which no Maven
// registry serves: the label setter of the header/footer that the app calls.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setReleaseLabel(CharSequence releaseLabel);
}
