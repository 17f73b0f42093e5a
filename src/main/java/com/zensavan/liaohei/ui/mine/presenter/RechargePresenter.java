/*
 * Sends payment-order requests for Alipay or WeChat Pay and passes the server's reply to the view.
 * Both requests go through run, which subscribes on the IO scheduler and delivers on the main
 * thread. They also go through Result, which registers each subscription with addDisposable and
 * sends failures and insufficient balance to onMessage. On completion it calls hideDisposable and
 * then onLoadFinished.
 */
package com.zensavan.liaohei.ui.mine.presenter;

import com.zensavan.liaohei.api.ApiClient;
import com.zensavan.liaohei.api.BaseObserver;
import com.zensavan.liaohei.api.BaseResponse;
import com.zensavan.liaohei.common.base.BasePresenter2;
import com.zensavan.liaohei.data.response.AliResponse;
import com.zensavan.liaohei.data.response.WechatResponse;
import com.zensavan.liaohei.ui.mine.view.RechargeView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 充值：向服务器下支付宝或微信订单
 */
public class RechargePresenter extends BasePresenter2<RechargeView> {

    /** porid: the product; type: "pay"; userid: whom the payment is for (without "heihei") */
    public void aliPay(String porid, String type, String userid) {
        run(ApiClient.getInstance().aliPay(porid, type, userid), new Result<AliResponse>() {
            @Override
            protected void onSuccess(AliResponse data) {
                view.handleAliResponse(data);
            }
        });
    }

    /**
     * Same arguments as aliPay; only the endpoint and the view handler differ.
     */
    public void wechatPay(String porid, String type, String userid) {
        run(ApiClient.getInstance().wechatPay(porid, type, userid), new Result<WechatResponse>() {
            @Override
            protected void onSuccess(WechatResponse data) {
                view.handleWechatResponse(data);
            }
        });
    }

    private <T> void run(Observable<BaseResponse<T>> call, Result<T> result) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result);
    }

    /**
     * Inner rather than static, so each callback reads the presenter's current view field when it
     * fires; onError and onComplete skip the view if it is null by then.
     */
    private abstract class Result<T> extends BaseObserver<T> {
        @Override
        protected void onStart(Disposable d) {
            addDisposable(d);
        }

        @Override
        protected void onError(String errorMsg) {
            if (view != null) view.onMessage(errorMsg);
        }

        @Override
        public void onComplete() {
            hideDisposable();
            if (view != null) view.onLoadFinished();
        }

        @Override
        protected void onLackDly() {
            if (view != null) view.onMessage("余额不足");
        }
    }
}
