/*
 * Password-recovery screen that only overrides getLayoutId to name its layout.
 */
package com.zensavan.liaohei.ui.login;

import com.zensavan.liaohei.R;
import com.zensavan.liaohei.common.base.BaseActivity;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_password;
    }
}
