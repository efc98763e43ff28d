/*
 * Reads and writes boolean settings in the app's default SharedPreferences. The setter uses apply,
 * which updates memory at once and writes to disk in the background. The getter returns the
 * fallback when the key was never stored.
 */
package com.drabezo.enlauncher.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {

    public static void setBooleanPref(Context context, String key, boolean value) {
        SharedPreferences.Editor pref = PreferenceManager.getDefaultSharedPreferences(context).edit();
        pref.putBoolean(key, value);
        pref.apply();
    }

    public static boolean getBooleanPref(Context context, String key, boolean fallback) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, fallback);
    }

}
