/*
 * Shows a picture loaded from a url with Glide; the chat_gift drawable stands in until it loads,
 * and tapping the picture closes the dialog.
 */
package com.zensavan.liaohei.util.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zensavan.liaohei.R;

/**
 * 收到礼物时显示礼物图片，点击关闭
 */
public class GiftDialog extends BaseDialog {

    public GiftDialog(Context context, float width, int gravity, String url) {
        super(context, width, gravity);
        setContentView(R.layout.dialog_gift);
        ImageView image = findViewById(R.id.iv_gift);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Glide is tied to the given context, so the load follows that context's lifecycle.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(R.drawable.chat_gift)).into(image);
    }
}
