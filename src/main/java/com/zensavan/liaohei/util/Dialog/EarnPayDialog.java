/*
 * Shows a recharge invitation built from an EarnMessage and pays for the offered item through
 * Alipay or WeChat Pay. Tapping either icon asks the RechargePresenter for an order using the
 * message's porid. The signed order that arrives in handleAliResponse or handleWechatResponse is
 * handed to the payment SDK on a new thread. Each outcome handled here reports to the
 * PayResultListener and dismisses the dialog, and dismiss detaches the presenter. The listener
 * must be set before any payment starts.
 */
package com.zensavan.liaohei.util.Dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zensavan.liaohei.R;
import com.zensavan.liaohei.common.BroadcastHelper;
import com.zensavan.liaohei.data.alipay.PayResult;
import com.zensavan.liaohei.data.response.AliResponse;
import com.zensavan.liaohei.data.response.RechargeListResponse;
import com.zensavan.liaohei.data.response.WechatResponse;
import com.zensavan.liaohei.message.EarnMessage;
import com.zensavan.liaohei.ui.mine.presenter.RechargePresenter;
import com.zensavan.liaohei.ui.mine.view.RechargeView;
import com.zensavan.liaohei.util.AppUtil;
import com.zensavan.liaohei.util.LogUtil;
import com.zensavan.liaohei.util.StringUtil;
import com.zensavan.liaohei.util.ToastUtil;
import com.zensavan.liaohei.wdiget.DinProBoldTextView;
import com.zensavan.liaohei.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 充值dialog
 */

public class EarnPayDialog extends BaseDialog implements RechargeView {
    private Context context;
    private RechargePresenter presenter;
    private EarnMessage message;
    private ImageView alipayIcon, wechatIcon;
    private TextView tipText;
    private DinProBoldTextView cashText;
    private TextView priceText, oldPriceText, favText;
    /**
     * Created with WXPayEntryActivity.APP_ID, and registerApp is called with the same id just
     * before each WeChat payment.
     */
    private IWXAPI wxApi;
    private PayResultListener listener;

    public EarnPayDialog(Context context, float width, int gravity, EarnMessage earnMessage) {
        super(context, width, gravity);
        this.message = earnMessage;
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        presenter = new RechargePresenter();
        presenter.attachView(this);
        wxApi = WXAPIFactory.createWXAPI(context, WXPayEntryActivity.APP_ID);


        View view = LayoutInflater.from(context).inflate(R.layout.dialog_earn_pay, null);
        setContentView(view);
        tipText = (TextView) view.findViewById(R.id.tv_tip);
        cashText = (DinProBoldTextView) view.findViewById(R.id.tv_cash);
        priceText = (TextView) view.findViewById(R.id.tv_price);
        oldPriceText = (TextView) view.findViewById(R.id.tv_oldprice);
        favText = (TextView) view.findViewById(R.id.tv_fav);
        alipayIcon = (ImageView) view.findViewById(R.id.iv_alipay);
        wechatIcon = (ImageView) view.findViewById(R.id.iv_wechat_pay);

        // The message must carry user info. Its name fills the tip, and its user id is the last
        // argument of both order requests.
        tipText.setText("收到来自" + message.getUserInfo().getName() + "的充值邀请");
        cashText.setText(message.getCash() + "");
        priceText.setText("¥" + message.getMoney());
        // OR-ing in the strike-through flag keeps the view's other paint flags. The describe field
        // is shown as the crossed-out original price.
        oldPriceText.setPaintFlags(oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        oldPriceText.setText("¥" + message.getDescribe());
        String label = message.getLabel();
        // With an empty label the badge is set to GONE, so it takes no space, instead of showing
        // an empty tag.
        if (!StringUtil.isEmpty(label)) {
            favText.setVisibility(View.VISIBLE);
            favText.setText(label);
        } else {
            favText.setVisibility(View.GONE);
        }
        String porid = message.getPorid();
        alipayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtil.isAppInstalled(context, "com.eg.android.AlipayGphone")) {
                    ToastUtil.show(context, "您还没有安装支付宝");
                }
                // Every occurrence of the literal "heihei" is removed from the user id before it
                // is sent; for example, "heihei123" becomes "123".
                presenter.aliPay(porid, "pay", message.getUserInfo().getUserId().replace("heihei", ""));
            }
        });
        wechatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.wechatPay(porid, "pay", message.getUserInfo().getUserId().replace("heihei", ""));
            }
        });
    }


    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onRechargeListLoaded(RechargeListResponse rechargeListResponse) {
    }

    @Override
    public void handleAliResponse(final AliResponse response) {
        final String sign = response.getSign();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so this runs on its own thread. The
                // cast requires context to be an Activity.
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(sign, true);
                PayResult payResult = new PayResult(result);
                String resultStatus = payResult.getResultStatus(); // 判断resultStatus 为9000则代表支付成功
                // Status 9000 means success: it broadcasts update_money and then notifies the
                // listener. 8000 reports the result-being-confirmed message, and every other
                // status reports failure. All three branches dismiss the dialog, which detaches
                // the presenter.
                if (TextUtils.equals(resultStatus, "9000")) {
                    BroadcastHelper.getInstance(context).send("update_money");
                    listener.onPaySuccess();
                    dismiss();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    listener.onPayFailed("支付结果确认中");
                    dismiss();
                } else {
                    listener.onPayFailed("支付失败");
                    dismiss();
                }
            }
        };
        Thread ali = new Thread(payRunnable);
        ali.start();
    }

    @Override
    public void handleWechatResponse(WechatResponse wechatResponse) {
        WechatResponse.ResultBean result = wechatResponse.getResult();
        wxApi.registerApp(WXPayEntryActivity.APP_ID);
        // The handler is a class-level hook on WXPayEntryActivity, so setting it replaces any
        // earlier handler. onResp clears it on the first response, so later WeChat results no
        // longer reach this dialog.
        WXPayEntryActivity.setEventHandler(new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {

            }

            @Override
            public void onResp(BaseResp baseResp) {
                WXPayEntryActivity.setEventHandler(null);
                LogUtil.d("payway  onPayFinish, errCode = " + baseResp.errCode);
                // errCode 0 is success, -2 is cancel and -1 is failure. Any other code is only
                // logged, with no listener call, and the dialog stays open.
                switch (baseResp.errCode) {
                    case -1:
                        listener.onPayFailed("支付失败");
                        dismiss();
                        break;
                    case 0:
                        BroadcastHelper.getInstance(context).send("update_money");
                        listener.onPaySuccess();
                        dismiss();
                        break;
                    case -2:
                        listener.onPayFailed("取消支付");
                        dismiss();
                        break;
                }
            }
        });
        Thread wechat = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every field comes from the server's prepay result except packageValue, which
                    // is the fixed "Sign=WXPay" value that WeChat app payment expects.
                    PayReq req = new PayReq();
                    req.appId = WXPayEntryActivity.APP_ID;
                    req.nonceStr = result.getNonce_str();
                    req.packageValue = "Sign=WXPay";
                    req.partnerId = result.getMch_id();
                    req.prepayId = result.getPrepay_id();
                    req.timeStamp = result.getTimestamp();
                    req.sign = result.getSign();
                    wxApi.sendReq(req);

                } catch (Exception e) {
                    // An exception while sending is only logged, so the listener is not called and
                    // the dialog stays open.
                    LogUtil.d("payway   pay exception：" + e.getMessage());
                }

            }
        });
        wechat.start();

    }

    @Override
    public void dismiss() {
        // Every payment outcome that closes the dialog comes through here, so the presenter is
        // detached whenever the dialog closes this way.
        presenter.detachView();
        super.dismiss();
    }

    public void setPayResultListener(PayResultListener listener) {
        this.listener = listener;
    }

    public interface PayResultListener {
        void onPaySuccess();

        void onPayFailed(String message);
    }
}
