// Stand-in for the feelwx ad SDK's ADLoaderListener (not served; ads are a service that is not rebuilt):
// receives the banner views an IADLoader loaded, or why there are none.
package com.feelwx.ubk.sdk.api;

import java.util.List;

public interface ADLoaderListener {

    void onAdLoaded(List adList);

    void onNoAD(int errorCode);
}
