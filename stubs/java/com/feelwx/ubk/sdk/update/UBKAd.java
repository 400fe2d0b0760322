// Stand-in for the feelwx ad SDK's UBKAd (not served; ads are a service that is not rebuilt). Nothing to
// set up or tear down.
package com.feelwx.ubk.sdk.update;

import android.content.Context;

public class UBKAd {

    public static void initialize(Context context) {
    }

    public static void setDebug(boolean debug) {
    }

    public static void destory() {
    }
}
