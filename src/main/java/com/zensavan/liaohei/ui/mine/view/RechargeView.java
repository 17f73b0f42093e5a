/*
 * Callbacks for the recharge screen: RechargePresenter passes order replies to the two handle
 * methods and messages to onMessage, and calls onLoadFinished when a request completes.
 */
package com.zensavan.liaohei.ui.mine.view;

import com.zensavan.liaohei.data.response.AliResponse;
import com.zensavan.liaohei.data.response.RechargeListResponse;
import com.zensavan.liaohei.data.response.WechatResponse;

public interface RechargeView {
    void onMessage(String msg);

    void onLoadFinished();

    void onRechargeListLoaded(RechargeListResponse rechargeListResponse);

    void handleAliResponse(AliResponse response);

    void handleWechatResponse(WechatResponse wechatResponse);
}
