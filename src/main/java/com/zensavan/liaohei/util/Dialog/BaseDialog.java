/*
 * Base class the app's dialogs extend; subclasses set their own content after calling this
 * constructor.
 */
package com.zensavan.liaohei.util.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog without title, as wide as the given fraction of the screen, placed by gravity.
 */
public class BaseDialog extends Dialog {
    private final float width;
    private final int gravity;

    public BaseDialog(Context context, float width, int gravity) {
        super(context);
        this.width = width;
        this.gravity = gravity;
        // This has to run before any content is set, which is why subclasses call setContentView
        // only after super.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        window.setGravity(gravity);
        // Applied on every show. For example, width 0.8 on a 1080-pixel screen gives 864 pixels,
        // with any fraction cut off by the int cast.
        window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * width),
                WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
