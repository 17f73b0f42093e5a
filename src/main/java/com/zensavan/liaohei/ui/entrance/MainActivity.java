/*
 * Home screen whose layout comes from getLayoutId; start launches it with a bare explicit Intent.
 */
package com.zensavan.liaohei.ui.entrance;

import android.content.Context;
import android.content.Intent;

import com.zensavan.liaohei.R;
import com.zensavan.liaohei.common.base.BaseActivity;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {

    public static void start(Context context) {
        // No new-task flag is added, so the context should be an Activity.
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
}
