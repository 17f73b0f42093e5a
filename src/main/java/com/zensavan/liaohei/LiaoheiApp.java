/*
 * Runs once per process before any screen. Prefs.init comes first because ApiClient's header
 * interceptor and SessionManager read Prefs statically.
 */
package com.zensavan.liaohei;

import android.app.Application;

import com.zensavan.liaohei.common.Prefs;
import com.zensavan.liaohei.db.Entity.MyObjectBox;

/**
 * Sets up what the screens read statically: Prefs and the user store.
 */
public class LiaoheiApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Prefs.init(this);
        UserInfoCache.init(MyObjectBox.builder().build());
    }
}
