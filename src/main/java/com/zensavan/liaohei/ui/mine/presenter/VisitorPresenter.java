/*
 * Loads the visitor list one page at a time and deletes all visitor records, reporting to a
 * VisitorView. load serves both loadVisitors and loadMoreVisitors; its first flag only chooses
 * which view callback receives a successful page. Each observer hands its subscription to
 * addDisposable, delivers on the main thread, and leaves onComplete and onLackDly empty.
 */
package com.zensavan.liaohei.ui.mine.presenter;

import com.zensavan.liaohei.api.ApiClient;
import com.zensavan.liaohei.api.BaseObserver;
import com.zensavan.liaohei.common.base.BasePresenter2;
import com.zensavan.liaohei.data.response.VisitorResponse;
import com.zensavan.liaohei.ui.mine.view.VisitorView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VisitorPresenter extends BasePresenter2<VisitorView> {

    /** The first page (0). */
    public void loadVisitors() {
        load(0, true);
    }

    public void loadMoreVisitors(int page) {
        load(page, false);
    }

    /**
     * first is final because the anonymous observer captures it. Example: loadMoreVisitors(2)
     * requests page 2 with first false, so the result goes to onMoreVisitorsLoaded.
     */
    private void load(int page, final boolean first) {
        ApiClient.getInstance().visitors(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VisitorResponse>() {
                    @Override
                    protected void onStart(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(VisitorResponse data) {
                        if (first) {
                            view.onVisitorsLoaded(data);
                        } else {
                            view.onMoreVisitorsLoaded(data);
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // A reply the server rejected, as opposed to the transport failure handled
                        // below.
                        view.onLoadError(errorMsg);
                    }

                    // The request did not reach the server: the view falls back to its cache.
                    @Override
                    public void onError(Throwable e) {
                        // Overriding the public onError(Throwable) without calling super stops
                        // BaseObserver's own handling of it from running.
                        view.onLoadFailed();
                    }

                    @Override
                    public void onComplete() {
                    }

                    // An insufficient-balance reply produces no view callback here.
                    @Override
                    protected void onLackDly() {
                    }
                });
    }

    /** Deletes all of the caller's visitor records on the server. */
    public void deleteVisitors() {
        ApiClient.getInstance().deleteVisitors()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onStart(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(String data) {
                        // The returned string is ignored; only success matters.
                        view.onVisitorsDeleted();
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // Transport failures are not overridden in this observer, so
                        // BaseObserver's own onError(Throwable) handles them.
                        view.showMessage(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    protected void onLackDly() {
                    }
                });
    }
}
