/*
 * Exercises ConversationActivity with a fake IM client and LoggedIn's API server, driven through
 * views, dialogs, local broadcasts and delivered messages. The small helpers read view text, read
 * the IM client's local message store, type into the fragment's input and tag content with a
 * sender. Each test logs in through ChatFixture and opens conversations with heihei-prefixed
 * target ids. Prefs values such as freechat, imchat, Isvip and chatstatus switch the chat rules
 * between steps, so the order of steps within a test matters.
 */
package com.zensavan.liaohei.ui.news;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contactcard.message.ContactMessage;

import com.zensavan.liaohei.LoggedIn;
import com.zensavan.liaohei.R;
import com.zensavan.liaohei.common.Prefs;
import com.zensavan.liaohei.data.response.GiftBean;
import com.zensavan.liaohei.message.EarnMessage;
import com.zensavan.liaohei.message.FreeChatNoticeMessage;
import com.zensavan.liaohei.message.GiftMessage;
import com.zensavan.liaohei.ui.entrance.MainActivity;
import com.zensavan.liaohei.ui.login.LoginActivity;
import com.zensavan.liaohei.util.Dialog.EarnDialog.EarnTipDialog;
import com.zensavan.liaohei.util.Dialog.EarnPayDialog;
import com.zensavan.liaohei.util.Dialog.GiftDialog;
import com.zensavan.liaohei.util.Dialog.PayDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;

import static com.zensavan.liaohei.LoggedIn.await;
import static com.zensavan.liaohei.ui.news.ChatFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @Before
    public void setUp() {
        // Runs before each test, ahead of the login() that every test calls itself.
        LoggedIn.start();
    }

    /**
     * Accepts a Dialog or a ConversationActivity; any other owner fails with a ClassCastException.
     */
    private static String text(Object owner, int id) {
        View v = owner instanceof Dialog ? ((Dialog) owner).findViewById(id) : ((ConversationActivity) owner).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static int shown(ConversationActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * Reads the IM client's local store, so it shows what was saved, failed sends included.
     */
    private static List<Message> stored(ConversationType type, String targetId) {
        return RongIMClient.getInstance().getMessages(type, targetId);
    }

    /**
     * Takes the newest stored message in the private chat with "heihei" + id; an empty store makes
     * the index -1 and throws.
     */
    private static MessageContent last(String id) {
        List<Message> ms = stored(ConversationType.PRIVATE, "heihei" + id);
        return ms.get(ms.size() - 1).getContent();
    }

    /**
     * Finds the input and the send button by tag inside the fragment's view, so the fragment must
     * already be attached, as chatWith ensures.
     */
    private static void type(ConversationActivity a, String text) {
        View root = fragment(a).getView();
        ((EditText) root.findViewWithTag("rc_edit_text")).setText(text);
        root.findViewWithTag("rc_send").performClick();
    }

    /**
     * Sets sender info with the id and the display name "U" + id, and returns the same content for
     * chaining.
     */
    private static <T extends MessageContent> T from(String userId, T content) {
        content.setUserInfo(new UserInfo(userId, "U" + userId, null));
        return content;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void opensPrivateChatWithTheServersProfile() {
        login();
        String other = user("小红");
        Prefs.put("chattips", "文明聊天");
        ConversationActivity a = open("private?targetId=heihei" + other + "&title=Name");
        // The title comes from the server's nickname, not from the "Name" in the URI.
        await(() -> text(a, R.id.tv_title).equals("小红"));
        assertEquals(View.VISIBLE, shown(a, R.id.iv_add));
        assertEquals("文明聊天", text(a, R.id.tv_announce_msg));
        // Opening a chat stores "20" as the audio rate preference.
        assertEquals("20", Prefs.getString("chatuser_audio_rate"));
        assertTrue(fragment(a) instanceof ConversationFragmentEx);

        String banned = user("坏人");
        // A Status of "1" on the partner makes the screen finish with the ban toast.
        server.set(banned, "Status", "1");
        ConversationActivity b = open("private?targetId=heihei" + banned + "&title=x");
        await(b::isFinishing);
        assertEquals("该用户已被系统封停", toast());

        // With a token still stored, a disconnected client reconnects within 300 ms of looper
        // time.
        RongIM.getInstance().disconnect();
        ConversationActivity c = open("private?targetId=heihei" + other + "&title=Name");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
        await(() -> fragment(c) != null);

        RongIM.getInstance().disconnect();
        // Without a stored token, the screen sends the user to LoginActivity.
        Prefs.getPrefs().edit().remove("loginToken").commit();
        ConversationActivity d = open("private?targetId=heihei" + other + "&title=Name");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        // a token the IM server rejects: back to the login too
        Prefs.put("loginToken", "rejected");
        ConversationActivity e = open("private?targetId=heihei" + other + "&title=Name");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(LoginActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
        // No dialog from the failed connect attempts is still showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serviceAndSystemConversations() {
        login();
        // A stored customer-service message for heihei2 makes a private URI to heihei2 open as the
        // service chat, without the follow or more buttons.
        RongIMClient.getInstance().insertIncomingMessage(ConversationType.CUSTOMER_SERVICE, "heihei2", "heihei2",
                new Message.ReceivedStatus(0), TextMessage.obtain("您好"), 0, null);
        ConversationActivity cs = open("private?targetId=heihei2&title=x");
        assertEquals("在线客服", text(cs, R.id.tv_title));
        assertEquals(View.GONE, shown(cs, R.id.iv_add));
        assertEquals(View.GONE, shown(cs, R.id.iv_more));
        cs.findViewById(R.id.tv_clear).performClick();
        assertTrue(stored(ConversationType.CUSTOMER_SERVICE, "heihei2").isEmpty());
        assertEquals("清除成功", toast());

        // Target heihei1 on the private path also gets the service title.
        ConversationActivity service = open("private?targetId=heihei1&title=x");
        assertEquals("在线客服", text(service, R.id.tv_title));
        assertEquals(View.GONE, shown(service, R.id.iv_more));

        // The system path keeps the clear button but hides the input's send button.
        ConversationActivity sys = open("system?targetId=heihei1&title=x");
        assertEquals("系统消息", text(sys, R.id.tv_title));
        assertEquals(View.GONE, shown(sys, R.id.iv_more));
        assertEquals(View.VISIBLE, shown(sys, R.id.tv_clear));
        await(() -> fragment(sys) != null && fragment(sys).getView() != null);
        assertFalse(fragment(sys).getView().findViewWithTag("rc_send").isShown());
    }

    @Test
    public void sendsThroughTheFragmentUnderTheChatRules() {
        login();
        String other = user("b");
        // With freechat "1" and imchat "1" the first text is sent and imchat goes up to "2".
        Prefs.put("freechat", "1");
        Prefs.put("imchat", "1");
        ConversationActivity a = chatWith(other);
        type(a, "你好");
        assertEquals("你好", ((TextMessage) last(other)).getContent());
        assertEquals(Message.SentStatus.SENT, stored(ConversationType.PRIVATE, "heihei" + other).get(0).getSentStatus());
        assertEquals("2", Prefs.getString("imchat"));

        // imchat is now past the free-chat allowance
        type(a, "再聊");
        // The blocked send stores a free-chat notice and then the text marked FAILED: 1 + 2 = 3
        // messages.
        List<Message> ms = stored(ConversationType.PRIVATE, "heihei" + other);
        assertEquals(3, ms.size());
        assertTrue(ms.get(1).getContent() instanceof FreeChatNoticeMessage);
        assertEquals(Message.SentStatus.FAILED, ms.get(2).getSentStatus());

        // Being VIP does not override chatstatus "1": the send fails and the chatforbid text
        // appears as a toast.
        Prefs.put("Isvip", true);
        Prefs.put("chatstatus", "1");
        Prefs.put("chatforbid", "你已被禁言");
        type(a, "在吗");
        assertEquals(Message.SentStatus.FAILED, stored(ConversationType.PRIVATE, "heihei" + other).get(3).getSentStatus());
        assertEquals("你已被禁言", toast());

        Prefs.put("chatstatus", "0");
        // Media sent through RongIM get profile values as extras: the image gets Secretphoto, the
        // sight gets Secretvideo, and its name becomes "clip#2.mp4". The card gets sex#Age#Height,
        // "1#20#165". The four earlier messages plus these three make 7.
        Prefs.put("Secretphoto", "1");
        Prefs.put("Secretvideo", "2");
        Prefs.put("sex", "1");
        Prefs.put("Age", "20");
        Prefs.put("Height", "165");
        ImageMessage image = ImageMessage.obtain(null, Uri.parse("file:///a.jpg"));
        SightMessage sight = SightMessage.obtain(Uri.parse("file:///clip.mp4"), 3);
        ContactMessage card = ContactMessage.obtain("heihei9", "c", null);
        for (MessageContent m : new MessageContent[]{image, sight, card}) {
            RongIM.getInstance().sendMessage(Message.obtain("heihei" + other, ConversationType.PRIVATE, m), null, null, null);
        }
        assertEquals("1", image.getExtra());
        assertEquals("2", sight.getExtra());
        assertEquals("clip#2.mp4", sight.getName());
        assertEquals("1#20#165", card.getExtra());
        assertEquals(7, stored(ConversationType.PRIVATE, "heihei" + other).size());
    }

    @Test
    public void receivesMessages() {
        login();
        String other = user("b");
        ConversationActivity a = chatWith(other);
        // Four other senders, heihei91 to heihei94, message me while this chat is open; the unread
        // strip then lists 3 rows.
        for (int i = 1; i <= 4; i++) {
            RongIMClient.deliver(ConversationType.PRIVATE, "heihei9" + i, "heihei9" + i, from("heihei9" + i, TextMessage.obtain("hi")));
        }
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView unread = a.findViewById(R.id.recyclerview_unread);
        assertEquals(3, unread.getAdapter().getItemCount());

        TextMessage service = TextMessage.obtain("客服");
        // A private message from heihei2 is named "人工客服" and stored under CUSTOMER_SERVICE as the
        // same content object; one from heihei1 is named "系统消息".
        RongIMClient.deliver(ConversationType.PRIVATE, "heihei2", "heihei2", service);
        assertEquals("人工客服", service.getUserInfo().getName());
        assertSame(service, stored(ConversationType.CUSTOMER_SERVICE, "heihei2").get(0).getContent());
        TextMessage system = TextMessage.obtain("系统");
        RongIMClient.deliver(ConversationType.PRIVATE, "heihei1", "heihei1", system);
        assertEquals("系统消息", system.getUserInfo().getName());

        String target = "heihei" + other;
        // A free-chat notice from the partner is not stored in the conversation.
        RongIMClient.deliver(ConversationType.PRIVATE, target, target, from(target, FreeChatNoticeMessage.obtain()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stored(ConversationType.PRIVATE, target).isEmpty());

        // An incoming EarnMessage opens EarnPayDialog at once.
        RongIMClient.deliver(ConversationType.PRIVATE, target, target, from(target, EarnMessage.obtain("p1", "100", "10", "20", "")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof EarnPayDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void showsTheOtherSideTyping() {
        login();
        String other = user("b");
        ConversationActivity a = chatWith(other);
        // The typing type sets the title: "RC:TxtMsg" shows the typing text, "RC:VcMsg" the
        // speaking text, and null restores the title "T" from the URI.
        RongIMClient.deliverTyping(ConversationType.PRIVATE, "heihei" + other, "RC:TxtMsg");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("对方正在输入...", text(a, R.id.tv_title));
        RongIMClient.deliverTyping(ConversationType.PRIVATE, "heihei" + other, "RC:VcMsg");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("对方正在讲话...", text(a, R.id.tv_title));
        RongIMClient.deliverTyping(ConversationType.PRIVATE, "heihei" + other, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("T", text(a, R.id.tv_title));
    }

    @Test
    public void followReportAndClearReachTheServer() {
        String me = login();
        String other = user("小红");
        ConversationActivity a = chatWith(other);
        await(() -> text(a, R.id.tv_title).equals("小红"));
        // Follow reaches the server and hides the add button.
        a.findViewById(R.id.iv_add).performClick();
        await(() -> "关注成功".equals(toast()));
        assertTrue(server.follows(me, other));
        assertEquals(View.GONE, shown(a, R.id.iv_add));

        a.findViewById(R.id.iv_more).performClick();
        // The more dialog's follow entry toggles: it reads as unfollow while following, and
        // clicking it twice returns to following.
        assertEquals("取消关注", text(ShadowDialog.getLatestDialog(), R.id.tv_follow));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_follow).performClick();
        await(() -> "取消关注成功".equals(toast()));
        assertFalse(server.follows(me, other));
        a.findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_follow).performClick();
        await(() -> "关注成功".equals(toast()));
        assertTrue(server.follows(me, other));

        a.findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_report).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ((android.view.ViewGroup) menu.findViewById(R.id.ll_items)).getChildAt(2).performClick();
        await(() -> "举报成功".equals(toast()));
        assertEquals("[2]", server.reports(other).toString());

        // Sends one message first, so the clear below has something to remove.
        type(a, "hi");
        a.findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_clear_messages).performClick();
        assertTrue(stored(ConversationType.PRIVATE, "heihei" + other).isEmpty());
        assertEquals("清除成功", toast());
    }

    @Test
    public void sendsGiftsOrAsksToPay() {
        String me = login();
        String other = user("b");
        server.set(me, "Wealth", "100");
        ConversationActivity a = chatWith(other);
        GiftBean rose = new GiftBean("1", "玫瑰", "10", "http://127.0.0.1/rose.png");
        // A rose costs 10, so 2 of them take Wealth from 100 to 80 and store a GiftMessage.
        a.sendGift(rose, "2");
        await(() -> !stored(ConversationType.PRIVATE, "heihei" + other).isEmpty());
        assertEquals("玫瑰", ((GiftMessage) last(other)).getTitle());
        assertEquals(80, Float.parseFloat(server.get(me, "Wealth")), 0.01);

        // Nine roses cost 90, which is more than the 80 left, so a PayDialog asks for 90 instead
        // of sending.
        a.sendGift(rose, "9");
        await(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("需要90聊币", text(pay, R.id.tv_price));
        // Paying by Alipay ends in a failure toast and closes the dialog, but the order is still
        // recorded with way "alipay".
        pay.findViewById(R.id.iv_alipay).performClick();
        await(() -> "支付失败".equals(toast()) && !pay.isShowing());
        assertEquals("alipay", server.orders().get(server.orders().size() - 1).get("way"));
    }

    @Test
    public void giftAndEarnBroadcastsOpenTheirDialogs() throws Exception {
        login();
        String poor = user("b");
        server.set(poor, "Wealth", "5");
        // BROKERAGE is stored as an int; with it at 10, a partner Wealth of 5 gives the tip dialog
        // below, while 50 gives the "enough coins" toast.
        Prefs.getPrefs().edit().putInt("BROKERAGE", 10).commit();
        ConversationActivity a = chatWith(poor);
        await(() -> text(a, R.id.tv_title).equals("b"));
        // A real 4x4 PNG on disk gives the gift dialog an image it can decode.
        File png = File.createTempFile("gift", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(a);
        // The "show_gift" broadcast carries the image path in the "String" extra.
        broadcasts.sendBroadcast(new Intent("show_gift").putExtra("String", png.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(gift instanceof GiftDialog && gift.isShowing());
        // Glide decodes on its own threads and posts the bitmap back to the main looper.
        await(() -> ((ImageView) gift.findViewById(R.id.iv_gift)).getDrawable() instanceof BitmapDrawable);
        assertTrue(((ImageView) gift.findViewById(R.id.iv_gift)).getDrawable() instanceof BitmapDrawable);

        // The "earn" broadcast text becomes the tip dialog's message.
        broadcasts.sendBroadcast(new Intent("earn").putExtra("String", "邀请对方充值"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof EarnTipDialog);
        assertEquals("邀请对方充值", text(ShadowDialog.getLatestDialog(), R.id.tv_tip));

        String rich = user("c");
        server.set(rich, "Wealth", "50");
        ConversationActivity b = chatWith(rich);
        await(() -> text(b, R.id.tv_title).equals("c"));
        // Sent through the first activity's manager; the toast shows that the open chat with the
        // richer partner answered.
        broadcasts.sendBroadcast(new Intent("earn").putExtra("String", "x"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("对方金币足够哟！", toast());
    }

    @Test
    public void backLeavesTheChatAndFromAPushOpensMain() {
        login();
        String other = user("b");
        ConversationActivity a = chatWith(other);
        // Back, by button or by key, only finishes the chat.
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
        ConversationActivity k = chatWith(other);
        k.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(k.isFinishing());

        // With isFromPush=true, back also starts MainActivity before finishing.
        ConversationActivity p = open("private?targetId=heihei" + other + "&title=x&isFromPush=true");
        await(() -> fragment(p) != null);
        p.findViewById(R.id.iv_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertTrue(p.isFinishing());
    }
}
