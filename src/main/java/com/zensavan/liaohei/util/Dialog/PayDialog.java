/*
 * A top-up dialog that asks RechargePresenter for an Alipay or WeChat order and then runs the
 * matching payment SDK. The dialog attaches itself to its own presenter as the RechargeView at
 * construction and detaches in dismiss. A payment button leaves the dialog open until the SDK
 * reports back, then calls the PayListener and closes; the more button hands over to the page at
 * once. setPayListener must be called before any button is used, since every path calls the
 * listener directly.
 */
package com.zensavan.liaohei.util.Dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zensavan.liaohei.R;
import com.zensavan.liaohei.common.Prefs;
import com.zensavan.liaohei.data.alipay.PayResult;
import com.zensavan.liaohei.data.response.AliResponse;
import com.zensavan.liaohei.data.response.RechargeListResponse;
import com.zensavan.liaohei.data.response.WechatResponse;
import com.zensavan.liaohei.ui.mine.presenter.RechargePresenter;
import com.zensavan.liaohei.ui.mine.view.RechargeView;
import com.zensavan.liaohei.util.ToastUtil;
import com.zensavan.liaohei.wxapi.WXPayEntryActivity;

/**
 * 余额不足时充值：显示所需聊币，支付宝或微信购买，“更多”交给页面
 */
public class PayDialog extends BaseDialog implements RechargeView, View.OnClickListener {
    private final Context context;
    private final int price;
    private final RechargePresenter presenter = new RechargePresenter();
    private PayListener listener;

    public PayDialog(Context context, float width, int gravity, int price, String tip) {
        super(context, width, gravity);
        this.context = context;
        this.price = price;
        presenter.attachView(this);
        setContentView(R.layout.dialog_pay);
        ((TextView) findViewById(R.id.tv_tip)).setText(tip);
        ((TextView) findViewById(R.id.tv_price)).setText("需要" + price + "聊币");
        findViewById(R.id.iv_alipay).setOnClickListener(this);
        findViewById(R.id.iv_wechat_pay).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);
    }

    public void setPayListener(PayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The needed amount, as text, is what is sent as porid, together with the stored userid.
        String porid = "" + price;
        String userid = Prefs.getString("userid", "");
        switch (v.getId()) {
            case R.id.iv_alipay:
                presenter.aliPay(porid, "pay", userid);
                break;
            case R.id.iv_wechat_pay:
                presenter.wechatPay(porid, "pay", userid);
                break;
            case R.id.tv_more:
                listener.more();
                dismiss();
                break;
        }
    }

    @Override
    public void onMessage(String msg) {
        ToastUtil.show(context, msg);
    }

    /**
     * Loading state and recharge lists are not used by this dialog, so these callbacks stay empty.
     */
    @Override
    public void onLoadFinished() {
    }

    @Override
    public void onRechargeListLoaded(RechargeListResponse rechargeListResponse) {
    }

    @Override
    public void handleAliResponse(final AliResponse response) {
        // payV2 blocks until the Alipay flow ends
        new Thread(new Runnable() {
            @Override
            public void run() {
                String status = new PayResult(new PayTask((Activity) context).payV2(response.getSign(), true)).getResultStatus();
                // 9000 counts as paid, and 8000 gets the message that the result is still being
                // confirmed; every other status fails. In every case the listener and dismiss are
                // called from this worker thread, not the main thread.
                if (TextUtils.equals(status, "9000")) {
                    listener.paySuccess();
                } else {
                    listener.payFail(TextUtils.equals(status, "8000") ? "支付结果确认中" : "支付失败");
                }
                dismiss();
            }
        }).start();
    }

    @Override
    public void handleWechatResponse(WechatResponse wechatResponse) {
        final WechatResponse.ResultBean result = wechatResponse.getResult();
        // The WeChat api is created and registered with the app id each time an order arrives.
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(context, WXPayEntryActivity.APP_ID);
        wxApi.registerApp(WXPayEntryActivity.APP_ID);
        WXPayEntryActivity.setEventHandler(new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
            }

            @Override
            public void onResp(BaseResp baseResp) {
                // The handler is static on WXPayEntryActivity. It is cleared on the first answer
                // so that a later payment's result cannot reach this dialog.
                WXPayEntryActivity.setEventHandler(null);
                if (baseResp.errCode == 0) {
                    listener.paySuccess();
                } else {
                    // errCode 0 is success and -2 is a user cancel; any other code is reported as
                    // a plain failure.
                    listener.payFail(baseResp.errCode == -2 ? "取消支付" : "支付失败");
                }
                dismiss();
            }
        });
        PayReq req = new PayReq();
        req.appId = WXPayEntryActivity.APP_ID;
        req.partnerId = result.getMch_id();
        req.prepayId = result.getPrepay_id();
        req.nonceStr = result.getNonce_str();
        req.timeStamp = result.getTimestamp();
        // A fixed package value for WeChat's app payment; every other field comes from the
        // server's order.
        req.packageValue = "Sign=WXPay";
        req.sign = result.getSign();
        wxApi.sendReq(req);
    }

    @Override
    public void dismiss() {
        // Detaching here pairs with attachView in the constructor and covers every way the dialog
        // closes, including the SDK callbacks and the more button.
        presenter.detachView();
        super.dismiss();
    }

    public interface PayListener {
        void paySuccess();

        void payFail(String message);

        void more();
    }
}
