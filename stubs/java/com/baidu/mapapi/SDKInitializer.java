// Stand-in for the Baidu map SDK's SDKInitializer (not served by any registry; the map service is not
// rebuilt). Initialising needs nothing here: the map view draws nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
