/*
 * Shows EarnPayDialog for a recharge invitation and checks its labels, then pays by Alipay and by
 * WeChat. Each payment ends unpaid, and the test records the order on the server. Results arrive
 * through the listener set in show() and are polled with await. The WeChat path waits for the
 * activity the dialog starts, then feeds that intent to WXPayEntryActivity, which reports the
 * cancel.
 */
package com.zensavan.liaohei.util.Dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zensavan.liaohei.LoggedIn;
import com.zensavan.liaohei.R;
import com.zensavan.liaohei.message.EarnMessage;
import com.zensavan.liaohei.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.UserInfo;

import static com.zensavan.liaohei.LoggedIn.await;
import static com.zensavan.liaohei.ui.news.ChatFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EarnPayDialogTest {
    /**
     * A thread-safe list, so await can poll it whatever thread the listener runs on.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    /**
     * A field rather than a local, because the await lambda assigns it.
     */
    private Intent started;

    private EarnPayDialog show(Activity activity, String sender) {
        // The invitation carries product "p6", cash "600", price "6", old price "8" and the offer
        // text "限时"; the sender is set as "heihei" plus the user id.
        EarnMessage invitation = EarnMessage.obtain("p6", "600", "6", "8", "限时");
        invitation.setUserInfo(new UserInfo("heihei" + sender, "小明", null));
        EarnPayDialog dialog = new EarnPayDialog(activity, 1f, Gravity.CENTER, invitation);
        dialog.setPayResultListener(new EarnPayDialog.PayResultListener() {
            @Override
            public void onPaySuccess() {
                results.add("paid");
            }

            @Override
            public void onPayFailed(String msg) {
                results.add(msg);
            }
        });
        dialog.show();
        return dialog;
    }

    private static String text(EarnPayDialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheInvitationAndEndsUnpaid() {
        LoggedIn.start();
        String me = login();
        String sender = user("小明");
        Activity activity = Robolectric.setupActivity(Activity.class);
        EarnPayDialog ali = show(activity, sender);
        assertEquals("收到来自小明的充值邀请", text(ali, R.id.tv_tip));
        assertEquals("600", text(ali, R.id.tv_cash));
        assertEquals("¥6", text(ali, R.id.tv_price));
        assertEquals("¥8", text(ali, R.id.tv_oldprice));
        // The old price is struck through.
        assertTrue((((TextView) ali.findViewById(R.id.tv_oldprice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.VISIBLE, ali.findViewById(R.id.tv_fav).getVisibility());
        assertEquals("限时", text(ali, R.id.tv_fav));

        ali.findViewById(R.id.iv_alipay).performClick();
        // Alipay ends with "支付失败" passed to onPayFailed and the dialog closed.
        await(() -> results.contains("支付失败") && !ali.isShowing());
        Map<String, String> order = server.orders().get(server.orders().size() - 1);
        // The order links the product and the payer (me) to the inviter as touserid.
        assertEquals("alipay p6 " + me + " " + sender,
                order.get("way") + " " + order.get("porid") + " " + order.get("userid") + " " + order.get("touserid"));

        EarnPayDialog wechat = show(activity, sender);
        wechat.findViewById(R.id.iv_wechat_pay).performClick();
        // WeChat pay starts an activity from the application context, so the shadow application
        // records it.
        await(() -> (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Robolectric.buildActivity(WXPayEntryActivity.class, started).create();
        // Creating WXPayEntryActivity from that intent reports "取消支付" and closes the dialog.
        await(() -> results.contains("取消支付") && !wechat.isShowing());
        assertEquals("wechat", server.orders().get(server.orders().size() - 1).get("way"));
    }
}
