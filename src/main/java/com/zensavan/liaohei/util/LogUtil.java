/*
 * Thin wrappers over android.util.Log: d writes at debug level and info at info level. Both use
 * the fixed tag liaohei unless a tag is given.
 */
package com.zensavan.liaohei.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "liaohei";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
