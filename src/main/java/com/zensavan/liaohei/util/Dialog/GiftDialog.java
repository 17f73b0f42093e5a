package com.zensavan.liaohei.util.Dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.zensavan.liaohei.R;

import java.io.InputStream;
import java.net.URL;

/**
 * 收到礼物时显示礼物图片（本地文件或网络地址），点击关闭
 */
public class GiftDialog extends BaseDialog {

    public GiftDialog(Context context, float width, int gravity, final String url) {
        super(context, width, gravity);
        setContentView(R.layout.dialog_gift);
        final ImageView image = findViewById(R.id.iv_gift);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (url == null) return;
        if (!url.startsWith("http")) {
            Bitmap bitmap = BitmapFactory.decodeFile(url);
            if (bitmap != null) image.setImageBitmap(bitmap);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) image.post(new Runnable() {
                        @Override
                        public void run() {
                            image.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception ignored) {
                    // the placeholder stays
                }
            }
        }).start();
    }
}
