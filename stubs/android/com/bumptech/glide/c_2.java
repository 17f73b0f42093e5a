// Stand-in for Glide (com.bumptech.glide.Glide) under the name the app's code uses:
// c_2.b(context).a(pathOrUrl).a(options).a(imageView) decodes a local file (or fetches an http URL
// off the main thread) into the ImageView.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.f.g;

import java.io.InputStream;
import java.net.URL;

public class c_2 {
    /** Glide.with(context). */
    public static c_2 b(Context context) {
        return new c_2();
    }

    /** load(pathOrUrl). */
    public Request a(String model) {
        return new Request(model);
    }

    public static class Request {
        private final String model;
        private g options = new g();

        Request(String model) {
            this.model = model;
        }

        /** apply(options). */
        public Request a(g options) {
            this.options = options;
            return this;
        }

        /** into(view). */
        public void a(final ImageView view) {
            if (options.getPlaceholder() != 0) {
                view.setImageResource(options.getPlaceholder());
            }
            if (model == null || model.isEmpty()) {
                return;
            }
            if (!model.startsWith("http://") && !model.startsWith("https://")) {
                show(view, BitmapFactory.decodeFile(model));
                return;
            }
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try (InputStream in = new URL(model).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (Exception e) {
                        // the placeholder stays
                    }
                    final Bitmap loaded = bitmap;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            show(view, loaded);
                        }
                    });
                }
            }).start();
        }

        private void show(ImageView view, Bitmap bitmap) {
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        }
    }
}
