/*
 * Sends the four postage rates to the server and reports the outcome to a PostageView on the main
 * thread. The view gets back exactly the values passed in, because the server's answer is ignored.
 */
package com.zensavan.liaohei.ui.person.presenter;

import com.zensavan.liaohei.api.ApiClient;
import com.zensavan.liaohei.api.BaseObserver;
import com.zensavan.liaohei.common.base.BasePresenter2;
import com.zensavan.liaohei.ui.person.view.PostageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PostagePresenter extends BasePresenter2<PostageView> {

    /**
     * Saves the postage settings on the server; a null one is not sent and stays as it is.
     */
    public void setPostage(final String vocallrates, final String vorates, final String vicallrates,
                           final String virates) {
        ApiClient.getInstance().setPostage(vocallrates, vorates, vicallrates, virates)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onStart(Disposable d) {
                        // Handed to BasePresenter2 through addDisposable. No loading indicator is
                        // shown for this call.
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(String data) {
                        // The server's data string is discarded and the screen updates from the
                        // rates it asked for, so a null argument also reaches the view as null.
                        view.onSetPostageSuccess(vocallrates, vorates, vicallrates, virates);
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        view.onSetPostageFailed(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        view.onComplete();
                    }

                    @Override
                    protected void onLackDly() {
                    }
                });
    }
}
