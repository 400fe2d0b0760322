// Stand-in for Tencent Bugly's crash reporter (a service that is not rebuilt): the served SDK sends to
// its own hosts as soon as it starts, so this one records nothing and sends nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    public static void setUserSceneTag(Context context, int tagId) {
    }
}
