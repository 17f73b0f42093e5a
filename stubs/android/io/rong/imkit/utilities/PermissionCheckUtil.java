// Stand-in for the RongCloud IM kit's io.rong.imkit.utilities.PermissionCheckUtil: delegates to
// Android's runtime permission calls.
package io.rong.imkit.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

public class PermissionCheckUtil {

    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (checkPermissions(activity, permissions)) return true;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return false;
    }

    /**
     * This stub shows a dialog with only one button, while RongCloud's version also leads to the
     * app's settings.
     */
    public static void showRequestPermissionFailedAlter(Context context, String content) {
        new AlertDialog.Builder(context).setMessage(content).setPositiveButton("确定", null).show();
    }
}
