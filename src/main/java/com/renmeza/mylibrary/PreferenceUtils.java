/*
 * Reads and writes single string, int and boolean values by key in the app's default
 * SharedPreferences. Each call fetches the preferences for the given context. Writes use apply,
 * which returns before the value reaches disk, though reads in the process already see the new
 * value.
 */
package com.renmeza.mylibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small settings kept in the app's default preferences.
 */
public class PreferenceUtils {

    /**
     * All methods share this one file, so a key written by a set method is read back by the
     * matching get.
     */
    private static SharedPreferences sp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A missing key gives defValue. A key stored as another type makes SharedPreferences throw
     * ClassCastException.
     */
    public static String getPrefString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getPrefInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
