// Stand-in for Glide's request options (com.bumptech.glide.request.RequestOptions) under the
// name the app's code uses.
package com.bumptech.glide.f;

public class g {
    private int placeholder;

    /** The placeholder drawable, shown until the image is loaded and when it fails. */
    public g b(int resId) {
        placeholder = resId;
        return this;
    }

    public int getPlaceholder() {
        return placeholder;
    }
}
