// Stand-in for the feelwx ad SDK's AdRequest (not served; ads are a service that is not rebuilt): the
// kind of an ad shown. No ad is ever shown, so none is made.
package com.feelwx.ubk.sdk.api;

public class AdRequest {

    private final int type;
    private final int bannerType;

    AdRequest(int type, int bannerType) {
        this.type = type;
        this.bannerType = bannerType;
    }

    public int getType() {
        return type;
    }

    public int getBannerType() {
        return bannerType;
    }
}
