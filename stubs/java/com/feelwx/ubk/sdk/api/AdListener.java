// Stand-in for the feelwx ad SDK's AdListener (not served; ads are a service that is not rebuilt): told
// what happens to one ad view.
package com.feelwx.ubk.sdk.api;

public interface AdListener {

    void onNoAD(int errorCode);

    void onADLoaded();

    void onADClicked();

    void onADShowed(AdRequest data, int width, int height);

    void onADClosed(AdRequest data, int width, int height);
}
