/*
 * inject places the view once per screen. After that, showLoading, showEmpty and showContent
 * switch it between covering the content with a message and staying hidden. It starts hidden, with
 * grey centred text on a white background.
 */
package com.zensavan.liaohei.wdiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A layer over a screen's content that shows loading or an empty state, and hides for content.
 */
public class StateView extends TextView {

    public StateView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        setTextColor(Color.GRAY);
        setVisibility(GONE);
    }

    /**
     * Adds a hidden StateView over the activity's content, below its title bar.
     */
    public static StateView inject(Activity activity) {
        StateView view = new StateView(activity);
        // The 48 dp top margin becomes 144 pixels at density 3. The view is added last to the
        // content FrameLayout, so it draws above the screen's own views.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Leaves the screen's own title bar uncovered.
        params.topMargin = (int) (48 * activity.getResources().getDisplayMetrics().density);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, params);
        return view;
    }

    public void showLoading() {
        setText("加载中...");
        setVisibility(VISIBLE);
    }

    /**
     * type 1 is a failed load; any other type means there is nothing to show.
     */
    public void showEmpty(int type) {
        setText(type == 1 ? "加载失败" : "暂无数据");
        setVisibility(VISIBLE);
    }

    public void showContent() {
        // GONE takes the view out of the layout until one of the show methods makes it visible
        // again.
        setVisibility(GONE);
    }
}
