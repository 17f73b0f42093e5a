/*
 * Shows a dimmed, wrap-content progress dialog through one static instance, so at most one is
 * tracked at a time. The static show and dismissLoading are the entry points. show does nothing
 * for a finishing activity or while a dialog is already showing. dismissLoading clears the stored
 * instance when it closes the dialog, when it finds an activity finishing, or when an exception
 * occurs.
 */
package com.zensavan.liaohei.util.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zensavan.liaohei.R;
import com.zensavan.liaohei.util.ToastUtil;

public class LoadingDialog extends Dialog {
    /**
     * Shared by every caller. It is replaced on each show when nothing is showing, and set back to
     * null after dismissal.
     */
    private static LoadingDialog instance;
    private boolean blockBackKey;
    private String hintMessage;
    private TextView messageView;

    public LoadingDialog(Context ctx, boolean blockBackKey, String hintMessage) {
        super(ctx);
        this.blockBackKey = blockBackKey;
        this.hintMessage = hintMessage;
        // The theme is set on the dialog's context before setContentView inflates the layout, so
        // the inflated views use it.
        getContext().setTheme(android.R.style.Theme_InputMethod);
        setContentView(R.layout.dialog_loading);
        // Without a hint, the message view keeps whatever the layout defines.
        if (!TextUtils.isEmpty(hintMessage)) {
            messageView = (TextView) findViewById(R.id.show_message);
            messageView.setText(hintMessage);
        }
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Assigning instead of OR-ing replaces all window flags with dim-behind alone. A dimAmount
        // of 0.5 darkens the content behind the dialog by half.
        wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wl.dimAmount = 0.5f;
        window.setAttributes(wl);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When blocking, back shows the hint as a toast and is consumed. The public show always
        // passes false, so on that path back closes the dialog normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && blockBackKey) {
            ToastUtil.show(getContext(), hintMessage);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void show(Context context) {
        showWithMessage(context, null, false);
    }

    private static void showWithMessage(Context context, String message, boolean blockBackKey) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (instance != null && instance.isShowing()) {
            return;
        }
        instance = new LoadingDialog(context, blockBackKey, message);
        instance.show();
    }

    public static void dismissLoading(Context context) {
        try {
            // If either the caller's activity or the dialog's own activity is finishing, the
            // reference is dropped without calling dismiss. Exceptions also drop it, so the next
            // show builds a fresh dialog.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                instance = null;
                return;
            }
            if (instance == null || !instance.isShowing()) {
                return;
            }
            Context cxt = instance.getContext();
            if (cxt != null && cxt instanceof Activity
                    && ((Activity) cxt).isFinishing()) {
                instance = null;
                return;
            }
            instance.dismiss();
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
            instance = null;
        }
    }
}
