/*
 * Gives each tab fragment the same lifecycle pairing: the presenter is attached before the view is
 * built and detached when the view is destroyed.
 */
package com.zensavan.liaohei.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the tab fragments: makes and attaches the presenter, builds the view, then runs
 * initData.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    protected P presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // providePresenter is asked again each time the view is recreated, for example when the
        // pager brings a page back.
        presenter = providePresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view from createView exists, so initData can look up views and start
        // loading.
        initData();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected P providePresenter() {
        return null;
    }

    protected void initData() {
    }
}
