/*
 * onCreate runs a fixed setup order: layout, StateView, presenter, attach, then the two init
 * hooks. onDestroy undoes the attach once.
 */
package com.zensavan.liaohei.common.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zensavan.liaohei.wdiget.StateView;

/**
 * Base of every screen: sets the layout, makes and attaches the presenter, then runs the init
 * hooks. providePresenter and getPresenter are one hook under two names, as are init and
 * initData; a screen overrides one of each.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    protected P presenter;
    protected StateView stateView;
    private boolean released;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before anything else, so the init hooks can find its views.
        setContentView(getLayoutId());
        stateView = StateView.inject(this);
        // providePresenter wins, and getPresenter is asked only when it returns null. With neither
        // overridden, the screen runs without a presenter.
        presenter = providePresenter();
        if (presenter == null) {
            presenter = getPresenter();
        }
        if (presenter != null) {
            presenter.attachView(this);
        }
        // init runs before initData, and both run after the presenter is attached, so either may
        // start requests through it.
        init();
        initData();
    }

    public abstract int getLayoutId();

    protected P providePresenter() {
        return null;
    }

    protected P getPresenter() {
        return null;
    }

    protected void init() {
    }

    protected void initData() {
    }

    /**
     * Runs once, on destroy; detaches the presenter.
     */
    public void release() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void onDestroy() {
        // The flag lets release run at most once, before the super call tears the activity down.
        if (!released) {
            released = true;
            release();
        }
        super.onDestroy();
    }
}
