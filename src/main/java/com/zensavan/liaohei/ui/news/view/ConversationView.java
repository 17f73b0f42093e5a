/*
 * Callbacks that ConversationPresenter drives, one per request outcome; report and gift failures
 * have their own methods, while other failures and low balance outside gifting go to showError.
 */
package com.zensavan.liaohei.ui.news.view;

import com.zensavan.liaohei.data.response.GiftBean;
import com.zensavan.liaohei.data.response.UserInfoResponse;

public interface ConversationView {
    void loadUserinfoSuccess(UserInfoResponse response);

    void followSuccess();

    void cancelfollowSuccess();

    void showError(String error);

    void reportSuccess();

    void reportError(String message);

    void sendGiftSuccess(GiftBean giftBean, String count);

    /** code: the server's code, e.g. BaseObserver.CODE_LACK when the wealth is too low. */
    void sendGiftError(String code, GiftBean giftBean, String count);
}
