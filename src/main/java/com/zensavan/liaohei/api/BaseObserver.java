/*
 * Adapts the RxJava Observer callbacks of one request to simpler hooks, turning the envelope's
 * code into success, low balance or error.
 */
package com.zensavan.liaohei.api;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Reads the envelope: code 0 calls onSuccess(data), CODE_LACK onLackDly(), any other code
 * onError(msg). A transport failure calls onError with a message. onComplete() runs once after
 * each of these, the transport failure included, so a loading indicator hidden there always goes.
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    /** The balance is too low. */
    public static final int CODE_LACK = 1001;

    @Override
    public void onSubscribe(Disposable d) {
        // Hands over the Disposable so the caller can keep it, for example in
        // BasePresenter2.addDisposable, and cancel it on detach.
        onStart(d);
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.getCode() == 0) {
            onSuccess(response.getData());
        } else if (response.getCode() == CODE_LACK) {
            onLackDly();
        } else {
            // A null msg becomes a fixed fallback text, so onError(String) always receives a
            // non-null message.
            onError(response.getMsg() == null ? "请求失败" : response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Prefixes the Throwable's message with fixed text; a null message shows as "null".
        onError("网络错误：" + e.getMessage());
        onComplete();
    }

    protected abstract void onStart(Disposable d);

    protected abstract void onSuccess(T data);

    protected abstract void onError(String errorMsg);

    /**
     * Public as Observer has it: an override must be public too, not protected.
     */
    @Override
    public abstract void onComplete();

    protected abstract void onLackDly();
}
