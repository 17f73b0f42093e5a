/*
 * A reusable confirm dialog whose icon, message and button texts are set after construction
 * through the setters. The view is inflated and its children are found in the constructor, so the
 * setters work before or after show.
 */
package com.zensavan.liaohei.util.Dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.liaohei.R;

/**
 * An icon, a message and two buttons; the listener decides what each button does.
 */
public class PromptDialog extends BaseDialog implements View.OnClickListener {
    private final ImageView iconImage;
    private final TextView messageText, okText, cancelText;
    private PromptDialogListener listener;

    public PromptDialog(Context context, float width, int gravity) {
        super(context, width, gravity);
        // Inflated without a parent, so the layout root's own layout parameters are not applied;
        // the window size comes from BaseDialog.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null);
        setContentView(view);
        iconImage = view.findViewById(R.id.iv_icon);
        messageText = view.findViewById(R.id.tv_message);
        okText = view.findViewById(R.id.tv_ok);
        cancelText = view.findViewById(R.id.tv_cancel);
        okText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    public void setIcon(int resId) {
        iconImage.setImageResource(resId);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setOkText(String text) {
        okText.setText(text);
    }

    public void setCancelText(String text) {
        cancelText.setText(text);
    }

    public void setListener(PromptDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // With a listener set, neither button closes the dialog, so the listener has to call
        // dismiss itself. Without a listener, either button just closes it.
        if (listener == null) {
            dismiss();
        } else if (view == okText) {
            listener.ok();
        } else {
            listener.cancel();
        }
    }

    public interface PromptDialogListener {
        void cancel();

        void ok();
    }
}
