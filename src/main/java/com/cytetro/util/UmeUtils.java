/*
 * Reports analytics events to MobclickAgent with only the context and event name. Each call
 * records one event, so calls that differ only in their id or user arguments count as the same
 * event.
 */
package com.cytetro.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟事件统计：各入口都把事件名报给 MobclickAgent；编号与 id 参数只为调用处对照用，不上报
 */
public class UmeUtils {

    public static void ADDLOG(Context context, String id, String eventName, String userId) {
        MobclickAgent.onEvent(context, eventName);
    }

    public static void ADDUserIdLOG(Context context, String id, String eventName, String userId) {
        MobclickAgent.onEvent(context, eventName);
    }

    public static void ADDLOGhaveid(Context context, String id, String eventName, String infoId,
                                    String hostId, String userId) {
        MobclickAgent.onEvent(context, eventName);
    }

    public static void APPStart(Context context, String id, String eventName, String infoId,
                                String hostId, String userId) {
        MobclickAgent.onEvent(context, eventName);
    }
}
