/*
 * Holds the view between attachView and detachView; after detach, view is null and must be
 * checked.
 */
package com.zensavan.liaohei.common.base;

public class BasePresenter<V> {
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }
}
