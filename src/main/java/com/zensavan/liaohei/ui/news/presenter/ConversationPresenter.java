/*
 * Runs the one-to-one chat requests: loading the other user's profile, following and unfollowing,
 * reporting, and sending a gift. Each request goes through run, which subscribes on the IO
 * scheduler and observes on the main thread. Each also uses a Result that registers the
 * subscription, shows errors and insufficient balance through showError, and calls hideDisposable
 * on completion. report and sendGift override single Result callbacks to send their failures to
 * dedicated view methods.
 */
package com.zensavan.liaohei.ui.news.presenter;

import com.zensavan.liaohei.api.ApiClient;
import com.zensavan.liaohei.api.BaseObserver;
import com.zensavan.liaohei.api.BaseResponse;
import com.zensavan.liaohei.common.base.BasePresenter2;
import com.zensavan.liaohei.data.response.GiftBean;
import com.zensavan.liaohei.data.response.UserInfoResponse;
import com.zensavan.liaohei.ui.news.view.ConversationView;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 单聊：对方资料、关注、举报、送礼
 */
public class ConversationPresenter extends BasePresenter2<ConversationView> {

    /** userid: without "heihei" */
    public void loadUserInfo(String userid) {
        // The endpoint takes a map, and category "userinfo" is sent with every call alongside the
        // user id.
        Map<String, String> hash = new HashMap<>();
        hash.put("userid", userid);
        hash.put("category", "userinfo");
        run(ApiClient.getInstance().getUserInfo(hash), new Result<UserInfoResponse>() {
            @Override
            protected void onSuccess(UserInfoResponse data) {
                view.loadUserinfoSuccess(data);
            }
        });
    }

    public void follow(String userid) {
        run(ApiClient.getInstance().follow(userid), new Result<String>() {
            @Override
            protected void onSuccess(String data) {
                view.followSuccess();
            }
        });
    }

    public void cancelFollow(String userid) {
        run(ApiClient.getInstance().cancelFollow(userid), new Result<String>() {
            @Override
            protected void onSuccess(String data) {
                view.cancelfollowSuccess();
            }
        });
    }

    public void report(String userid, String reason) {
        run(ApiClient.getInstance().report(userid, reason), new Result<String>() {
            @Override
            protected void onSuccess(String data) {
                view.reportSuccess();
            }

            // Replaces the generic showError so that a report failure reaches reportError instead.
            @Override
            protected void onError(String errorMsg) {
                if (view != null) view.reportError(errorMsg);
            }
        });
    }

    /**
     * giftBean and count are final because the callbacks below hand the same objects back to the
     * view.
     */
    public void sendGift(String userid, final GiftBean giftBean, final String count) {
        // The gift id and unit price come from the bean and count is sent as given, so price "10"
        // and count "3" go out as separate strings; no total is computed here.
        run(ApiClient.getInstance().sendGift(userid, giftBean.getGiftid(), giftBean.getPrice(), count), new Result<String>() {
            @Override
            protected void onSuccess(String data) {
                view.sendGiftSuccess(giftBean, count);
            }

            @Override
            protected void onLackDly() {
                // Replaces the generic "余额不足" message: the string form of CODE_LACK goes to
                // sendGiftError together with the gift and count.
                if (view != null) view.sendGiftError("" + BaseObserver.CODE_LACK, giftBean, count);
            }
        });
    }

    private <T> void run(Observable<BaseResponse<T>> call, Result<T> result) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result);
    }

    /** Success reaches the view only while it is attached; errors show as messages. */
    private abstract class Result<T> extends BaseObserver<T> {
        @Override
        protected void onStart(Disposable d) {
            addDisposable(d);
        }

        @Override
        protected void onError(String errorMsg) {
            if (view != null) view.showError(errorMsg);
        }

        @Override
        public void onComplete() {
            hideDisposable();
        }

        @Override
        protected void onLackDly() {
            if (view != null) view.showError("余额不足");
        }
    }
}
