/*
 * Asks the server to approve text or images and reports pass or reject through a callback. The
 * on/off setting is read on the caller's thread; after that, all work runs on an RxJava io thread,
 * where items are sent one after another with a blocking call. Each check ends in exactly one
 * callback.
 */
package com.zensavan.liaohei.util.audit;

import com.zensavan.liaohei.api.ApiClient;
import com.zensavan.liaohei.api.BaseResponse;
import com.zensavan.liaohei.common.Prefs;

import java.util.Collections;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * Content audit by the server, on when the login settings stored "ischeck" true; otherwise all
 * passes. The callbacks run on an io thread, never on the main thread.
 */
public class ContentAuditor {

    public interface AuditCallback {
        void onPass();

        void onReject();
    }

    public static void checkText(String dataId, String text, AuditCallback callback) {
        check("text", dataId, Collections.singletonList(text), callback);
    }

    /**
     * images: the encoded images (ImageUtil.encodeImage); one rejected image rejects them all.
     */
    public static void checkImages(String dataId, List<String> images, AuditCallback callback) {
        check("image", dataId, images, callback);
    }

    private static void check(final String kind, final String dataId, final List<String> contents,
                              final AuditCallback callback) {
        // Read once per check, so a change in Prefs while a check runs does not affect it.
        final boolean on = Prefs.getBoolean("ischeck", false);
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (on) {
                    // Stops at the first rejected item: for three images where the second fails,
                    // the third is never sent. An empty list passes even when auditing is on.
                    for (String content : contents) {
                        if (!passes(kind, dataId, content)) {
                            callback.onReject();
                            return;
                        }
                    }
                }
                callback.onPass();
            }
        });
    }

    /**
     * Content the audit could not judge (server error, no connection) does not pass.
     */
    private static boolean passes(String kind, String dataId, String content) {
        try {
            BaseResponse<String> response = ApiClient.getInstance().audit(kind, dataId, content).blockingFirst();
            // Both a code of 0 and data equal to "pass" are needed. Null data simply fails,
            // without an exception.
            return response.getCode() == 0 && "pass".equals(response.getData());
        } catch (RuntimeException e) {
            return false;
        }
    }
}
