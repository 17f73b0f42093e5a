/*
 * Shows short toasts from any thread by posting them to the main looper when needed.
 */
package com.zensavan.liaohei.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Safe from any thread: off the main thread the toast is posted to it.
     */
    public static void show(final Context context, final String message) {
        // The current thread's looper is compared with the main one. A thread without a looper
        // gets null here, so it also takes the posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
