/*
 * Receives the intent the WeChat open SDK sends back after a payment, has the SDK parse it with
 * this activity as callback, and forwards the response to the single handler kept in a static
 * field. The screen finishes at once, so it shows nothing.
 */
package com.zensavan.liaohei.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：微信支付结束后启动，把结果交给 setEventHandler 设置的处理者
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String APP_ID = "wx_liaohei_app";
    private static IWXAPIEventHandler eventHandler;

    public static void setEventHandler(IWXAPIEventHandler handler) {
        eventHandler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, APP_ID).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A response that arrives while no handler is set is dropped.
        if (eventHandler != null) eventHandler.onResp(resp);
    }
}
