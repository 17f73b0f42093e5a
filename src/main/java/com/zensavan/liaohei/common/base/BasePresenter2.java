/*
 * Collects request Disposables so that detachView can cancel every request still open before it
 * drops the view.
 */
package com.zensavan.liaohei.common.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * A presenter that keeps its requests' subscriptions, so that detaching the view cancels the
 * requests still running.
 */
public class BasePresenter2<V> extends BasePresenter<V> {
    private final List<Disposable> disposables = new ArrayList<>();

    protected void addDisposable(Disposable d) {
        disposables.add(d);
    }

    /**
     * Lets go of the subscriptions that have finished; running ones stay.
     */
    protected void hideDisposable() {
        // Uses the Iterator's remove, because removing from the list inside a for-each would throw
        // ConcurrentModificationException.
        Iterator<Disposable> it = disposables.iterator();
        while (it.hasNext()) {
            if (it.next().isDisposed()) {
                it.remove();
            }
        }
    }

    @Override
    public void detachView() {
        // Disposing before super.detachView means no callback of a cancelled request reaches the
        // view after it is nulled.
        for (Disposable d : disposables) {
            d.dispose();
        }
        disposables.clear();
        super.detachView();
    }
}
