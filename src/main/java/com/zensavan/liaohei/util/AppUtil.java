/*
 * Small device and package lookups that need a Context.
 */
package com.zensavan.liaohei.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class AppUtil {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Presence is tested by asking for the package's info with no extra flags, so only a
        // NameNotFoundException reports false.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
