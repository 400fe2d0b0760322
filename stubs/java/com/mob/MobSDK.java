// Stand-in for MobSDK (the base of ShareSDK and SMSSDK; not served, its services are not rebuilt).
// Nothing to set up.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
