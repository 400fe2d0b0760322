/*
 * Each call looks up the default SharedPreferences for the context and reads or writes one key.
 * The setters use commit, which writes to disk synchronously on the calling thread.
 */
package com.cytetro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 用户设置，存在应用默认的 SharedPreferences 里（键见 PreferenceConstants）
 */
public class PreferenceUtils {

    public static String getPrefString(Context context, String key, String defaultValue) {
        // The default is returned only when the key is absent; a key stored with another type
        // makes the getter throw ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * 清空给定的 SharedPreferences
     */
    public static void clearPreference(Context context, SharedPreferences p) {
        // Unlike the other methods, this acts on the SharedPreferences passed in, so the caller
        // chooses which file is cleared.
        p.edit().clear().commit();
    }
}
