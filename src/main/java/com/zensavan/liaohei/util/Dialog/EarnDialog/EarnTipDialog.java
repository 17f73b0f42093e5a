/*
 * Shows a message passed by the caller with a single OK button that closes the dialog. The content
 * is built in the constructor, so the dialog is ready to show at once.
 */
package com.zensavan.liaohei.util.Dialog.EarnDialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zensavan.liaohei.R;
import com.zensavan.liaohei.util.Dialog.BaseDialog;

/**
 * 对方余额不足时的提示
 */
public class EarnTipDialog extends BaseDialog {

    public EarnTipDialog(Context context, float width, int gravity, String text) {
        super(context, width, gravity);
        setContentView(R.layout.dialog_earn_tip);
        ((TextView) findViewById(R.id.tv_tip)).setText(text);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
