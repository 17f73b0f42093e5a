/*
 * Wraps one SharedPreferences file named "liaohei" behind static getters and putters with aliases.
 * init must run first, since every other method uses prefs unchecked; LiaoheiApp.onCreate does
 * this.
 */
package com.zensavan.liaohei.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's one SharedPreferences file. get/getString and put/putString are the
 * same calls under two names; getPrefs and getPreferences too.
 */
public class Prefs {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("liaohei", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs() {
        return prefs;
    }

    public static SharedPreferences getPreferences() {
        return getPrefs();
    }

    /**
     * An absent key gives "default", which callers test for.
     */
    public static String getString(String key) {
        // getString(key) and get(key) both default to "default", while SessionManager and
        // ApiClient pass "" and so read an absent key as empty.
        return getString(key, "default");
    }

    public static String getString(String key, String defValue) {
        // A key stored with another type, such as a boolean, makes SharedPreferences throw
        // ClassCastException.
        return prefs.getString(key, defValue);
    }

    public static String get(String key) {
        return getString(key);
    }

    public static String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public static String optString(String key, String defValue) {
        return getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply saves in the background and returns at once; a read right afterwards already sees
        // the new value in memory.
        prefs.edit().putString(key, value).apply();
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        // Also written with apply, so the same in-memory timing holds.
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }
}
