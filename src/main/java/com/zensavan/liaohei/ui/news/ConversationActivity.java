/*
 * Runs a one-to-one chat screen on top of the RongIM kit. initData reads the conversation type
 * from the launching URI's last path segment and binds the header views. setupConversation then
 * picks header buttons per type, creates the UI handler, installs the typing and receive
 * listeners, and hands off to handleIntent, which either connects with the stored token or
 * attaches ConversationFragmentEx directly. Listener callbacks only post work to the handler, so
 * dialogs, the unread-avatar strip and message deletion all run on the handler's thread. onSend
 * rewrites outgoing messages for service chats, muting and the free-chat quota, and release clears
 * every static listener this screen installed.
 */
package com.zensavan.liaohei.ui.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.contactcard.message.ContactMessage;

import com.zensavan.liaohei.R;
import com.zensavan.liaohei.ActivityStack;
import com.zensavan.liaohei.UserInfoCache;
import com.zensavan.liaohei.common.BroadcastHelper;
import com.zensavan.liaohei.common.SessionManager;
import com.zensavan.liaohei.common.Prefs;
import com.zensavan.liaohei.common.base.BaseActivity;
import com.zensavan.liaohei.common.base.BasePresenter;
import com.zensavan.liaohei.data.response.GiftBean;
import com.zensavan.liaohei.data.response.UserInfoResponse;
import com.zensavan.liaohei.message.EarnMessage;
import com.zensavan.liaohei.message.FreeChatNoticeMessage;
import com.zensavan.liaohei.message.GiftMessage;
import com.zensavan.liaohei.ui.entrance.MainActivity;
import com.zensavan.liaohei.ui.login.LoginActivity;
import com.zensavan.liaohei.ui.news.adapter.UnreadAdapter;
import com.zensavan.liaohei.ui.news.presenter.ConversationPresenter;
import com.zensavan.liaohei.ui.news.view.ConversationView;
import com.zensavan.liaohei.util.Dialog.EarnDialog.EarnTipDialog;
import com.zensavan.liaohei.util.Dialog.EarnPayDialog;
import com.zensavan.liaohei.util.Dialog.GiftDialog;
import com.zensavan.liaohei.util.Dialog.LoadingDialog;
import com.zensavan.liaohei.util.Dialog.MenuDialog;
import com.zensavan.liaohei.util.Dialog.MoreDialog;
import com.zensavan.liaohei.util.Dialog.PayDialog;
import com.zensavan.liaohei.util.LogUtil;
import com.zensavan.liaohei.util.StringUtil;
import com.zensavan.liaohei.util.ToastUtil;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * 单聊界面
 */
public class ConversationActivity extends BaseActivity implements View.OnClickListener,
        ConversationView, RongIM.OnSendMessageListener, RongIMClient.OnReceiveMessageListener {

    /**
     * Avatar URI given to the system and service sender infos that onReceived fills in when an
     * incoming message carries no user info.
     */
    private static final String CUSTOMER_IMG = "https://resource.example/heihei/resource/custom_sevice.png";

    //顶部返回键
    private ImageView backButton;
    //顶部标题
    private TextView titleView;
    //顶部加号
    private ImageView addButton;
    //顶部更多
    private ImageView moreButton;

    //人工客服隐藏加号和更多按钮，显示清除，点击清除历史消息
    private TextView clearButton;

    //头像列表
    private RecyclerView unreadRecyclerView;

    //最新留言列表
    private List<UserInfo> unreadUsers;
    /**
     * Kept in step with unreadUsers (same order, same size) so that addUnreadUser can test for
     * duplicates by id rather than by UserInfo object.
     */
    private List<String> unreadUserIds;
    private LinearLayoutManager layoutManager;
    /**
     * Created only once and built on unreadUsers; addUnreadUser also hands it the list again
     * through setData after every change.
     */
    private UnreadAdapter unreadAdapter;

    private FrameLayout contentFrame;//容器
    private RelativeLayout announceLayout;//公告栏
    private TextView announceText;//公告内容
    private ImageView announceDelete;//删除公告

    private LoadingDialog loadingDialog;

    private Intent intent;
    /**
     * Full peer id from the URI, carrying the "heihei" prefix; every presenter call strips that
     * prefix, for example "heihei42" becomes "42".
     */
    private String targetId;
    /**
     * Starts as the URI's type, but setupConversation may overwrite it with CUSTOMER_SERVICE;
     * later listeners and clear calls use the overwritten value.
     */
    private Conversation.ConversationType conversationType;
    /**
     * Header text that handler message 0 restores once the peer stops typing or talking.
     */
    private String title;

    /**
     * Created in setupConversation and bound to the looper of the thread that runs it; the
     * callback dispatches on message codes 0, 1, 2, 3, 200, 300 and 400.
     */
    private Handler handler;
    private MoreDialog moreDialog;
    /**
     * Passed to MoreDialog; "0" and "1" are set by the follow callbacks, "3" marks system and
     * service chats, and loadUserinfoSuccess replaces it with the server's isfollow value.
     */
    private String followState = "0";

    // 收益消息弹窗
    private EarnPayDialog earnDialog;

    // 标记现在的记录是什么状态
    // 1: 正在输入; 2: 正在说话; 0: 没有说话
    private final String typingHint = "对方正在输入...";
    /**
     * Shown in place of the title when handler message 1 (typing) or 2 (talking) arrives.
     */
    private final String talkingHint = "对方正在讲话...";

    //用来记录用户是否以通知推送进入会话页面
    private boolean isFromPush = false;

    /**
     * Rebuilt on every "show_gift" broadcast, so only the latest instance is dismissed in release.
     */
    private GiftDialog giftDialog;
    //举报原因选择
    private MenuDialog menuDialog;
    //获取对方的用户数据
    private String wealth; //对方的余额

    /**
     * Created in sendGiftError; release dismisses and clears it only while it is showing.
     */
    private PayDialog payDialog; //赠送礼物余额不足时显示的

    /**
     * Stays null until addConversationFragment runs, which may happen only after a connect
     * callback, so every use first checks for null.
     */
    private ConversationFragmentEx fragment;



    @Override
    protected BasePresenter getPresenter() {
        // Every later presenter call casts this back to ConversationPresenter, so newPresenter
        // must return that type.
        return newPresenter();
    }

    @Override
    protected void initData() {
        intent = getIntent();
        // Without a data URI nothing is set up: views stay unbound, targetId stays null and no
        // listeners are registered.
        if (intent != null && intent.getData() != null) {
            // A path ending in "private" yields PRIVATE; Locale.US keeps the upper-casing
            // independent of the device language, and a segment with no matching enum name makes
            // valueOf throw.
            conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
            loadingDialog = new LoadingDialog(ConversationActivity.this, false, "加载中");
            // Must run before setupConversation, which writes into titleView, the header buttons
            // and the announce views bound here.
            initViews();
            setupConversation();
            //通知显示礼物
            BroadcastHelper.getInstance(ConversationActivity.this).register("show_gift", new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The gift URL travels in the extra named "String"; a new dialog replaces the
                    // field each time, and it is shown only while the activity is not finishing.
                    String url = intent.getStringExtra("String");
                    giftDialog = new GiftDialog(ConversationActivity.this, 1f, Gravity.CENTER, url);
                    if (!isFinishing())
                        giftDialog.show();

                }
            });
            //对方余额不足时提示
            BroadcastHelper.getInstance(ConversationActivity.this).register("earn", new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // wealth is set only by loadUserinfoSuccess, so until the peer's info arrives
                    // the broadcast is ignored. Example: wealth "12.5" with BROKERAGE 20 shows the
                    // tip dialog, while wealth "30" only shows a toast.
                    if (!StringUtil.isEmpty(wealth)) {
                        if (Float.parseFloat(wealth) < Prefs.getInt("BROKERAGE", 0)) {
                            String text = intent.getStringExtra("String");
                            EarnTipDialog earnTipDialog =
                                    new EarnTipDialog(ConversationActivity.this, 1f, Gravity.CENTER, text);
                            if (!isFinishing())
                                earnTipDialog.show();
                        } else {
                            ToastUtil.show(ConversationActivity.this, "对方金币足够哟！");
                        }
                    }
                }
            });
        }


    }


    /**
     * 设置会话数据和会话样式，初始化一些页面基本数据
     */
    private void setupConversation() {
        // Returns early when no type was parsed, leaving targetId and the handler unset.
        if (conversationType == null) return;

        Uri uri = intent.getData();
        // The launching URI must carry both targetId and title query parameters, since toString is
        // called on each result.
        targetId = uri.getQueryParameter("targetId").toString();
        title = uri.getQueryParameter("title").toString();
        if(!StringUtil.isEmpty(title)) {
            titleView.setText("" + title);

            // The chat tip pref fills the announce bar only when a title came with the URI and the
            // pref is non-empty.
            String chatTips = Prefs.getString("chattips");
            if(!StringUtil.isEmpty(chatTips)) {
                announceLayout.setVisibility(View.VISIBLE);
                announceText.setText(chatTips);
                announceLayout.setClickable(false);
                announceText.setSelected(true);
            }
        }

        //客服会话
        if (targetId.equals("heihei2")) {
            // This target id is forced to the service type whatever the URI said, so the
            // CUSTOMER_SERVICE branch below handles it.
            conversationType = Conversation.ConversationType.CUSTOMER_SERVICE;
        }

        // The service and system branches hide follow and more and show the clear button; the
        // private branch asks for the peer's profile, except for the two fixed ids, which are
        // switched to the service type.
        if (conversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
            title = "在线客服";
            titleView.setText("" + title);
            addButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.VISIBLE);
            // At this point fragment is still null, so this call sets nothing;
            // addConversationFragment calls setupAnnounceBar again once the fragment exists.
            setupAnnounceBar();
            announceLayout.setVisibility(View.VISIBLE);
            announceText.setText("工作时间：上午9:00到下午18:00，其它时间请留言");
        } else if (conversationType.equals(Conversation.ConversationType.SYSTEM)) {
            title = "系统消息";
            titleView.setText("" + title);
            addButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.VISIBLE);
            followState = "3";
        } else if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            if (targetId.equals("heihei2") || targetId.equals("heihei1")) {
                title = "在线客服";
                titleView.setText("" + title);
                addButton.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
                followState = "3";
                conversationType = Conversation.ConversationType.CUSTOMER_SERVICE;
            } else {
                ((ConversationPresenter) presenter).loadUserInfo(targetId.replace("heihei", ""));
                // Normal private chat: the profile request's reply arrives in loadUserinfoSuccess,
                // which sets the title, wealth and the visibility of the add button.
                clearButton.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
            }
        }

        // Listener callbacks post here instead of touching views themselves; removing this
        // handler's messages in handleBack and release drops any pending UI work.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what) {
                    case 0:
                        titleView.setText(title + "");
                        break;
                    case 1:
                        titleView.setText(typingHint);
                        break;
                    case 2:
                        titleView.setText(talkingHint);
                        break;
                    case 3:
                        String message = (String) msg.obj;
                        ToastUtil.show(ConversationActivity.this, message);
                        break;
                    case 300:
                        addUnreadUser((io.rong.imlib.model.Message) msg.obj);
                        break;
                    case 200:
                        EarnMessage earnMessage = (EarnMessage) msg.obj;
                        earnDialog = new EarnPayDialog(ConversationActivity.this, 1f, Gravity.CENTER, earnMessage);
                        earnDialog.setPayResultListener(new EarnPayDialog.PayResultListener() {
                            @Override
                            public void onPaySuccess() {
                                BroadcastHelper.getInstance(ConversationActivity.this).send("update_money");
                            }

                            @Override
                            public void onPayFailed(String message) {
                                // Payment failures are reposted as code 3 so that the toast is
                                // shown from the handler rather than from the dialog's callback.
                                Message msg = new Message();
                                msg.what = 3;
                                msg.obj = message;
                                handler.sendMessage(msg);
                            }
                        });
                        earnDialog.show();
                        break;
                    case 400:
                        io.rong.imlib.model.Message notice = (io.rong.imlib.model.Message) msg.obj;
                        // A received free-chat notice is deleted locally by its message id; both
                        // outcomes are ignored.
                        RongIM.getInstance().deleteMessages(new int[]{notice.getMessageId()}, new RongIMClient.ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                        break;
                }
                // Returning true marks every code as handled, including unknown ones, which are
                // dropped.
                return true;
            }
        });

        // The typing listener is static, so it replaces any other chat screen's listener until
        // release sets it back to null.
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {


            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetUserId, Collection<TypingStatus> collection) {
                // Ignores events from other conversations; for example, while chatting with
                // "heihei7", typing by "heihei9" leaves the title unchanged.
                if (type.equals(conversationType) && targetUserId.equals(targetId)) {
                    int count = collection.size();
                    if (count > 0) {
                        // Only the first status is read; its content type is matched against the
                        // MessageTag value of TextMessage or VoiceMessage, and any other type
                        // leaves the title as it is.
                        TypingStatus status = collection.iterator().next();
                        String objectName = status.getTypingContentType();

                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                        //匹配对方正在输入的是文本消息还是语音消息
                        if (objectName.equals(textTag.value())) {
                            handler.sendEmptyMessage(1);
                        } else if (objectName.equals(voiceTag.value())) {
                            handler.sendEmptyMessage(2);
                        }

                    } else {
                        // An empty status collection means the peer stopped, so message 0 restores
                        // the title.
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });

        // Runs after the header and handler are ready, because a successful connect attaches the
        // fragment and may trigger the announce setup.
        handleIntent(intent);
        ActivityStack.getInstance().addActivity(ConversationActivity.this);

        // Static receive listener; it stays active for all conversations until release clears it.
        RongIM.setOnReceiveMessageListener(this);

    }

    //最新留言公告
    private void setupAnnounceBar() {
        // Only the service type calls this; when fragment is null the listener is not installed
        // and the announce bar keeps its fixed text.
        if(fragment != null) {
            fragment.setOnShowAnnounceBarListener(new ConversationFragmentEx.OnShowAnnounceBarListener() {
                @Override
                public void onShowAnnounceBar(String msg, String title) {
                    announceLayout.setVisibility(View.VISIBLE);
                    announceText.setText(msg);
                    announceLayout.setClickable(false);
                }
            });
        }
    }

    /**
     * 消息启动入口
     *
     * @param intent
     */
    private void handleIntent(Intent intent) {
        // The same intent that initData checked; the guard keeps this method safe to call with a
        // bare intent.
        if (intent == null || intent.getData() == null) {
            return;
        }

        //处理点击通知栏跳入聊天室的情况
        if (intent.getData().getScheme().equals("rong") && intent.getData().getQueryParameter("isFromPush") != null) {
            //收到 push 消息时，isFromPush 的值为 true
            if (intent.getData().getQueryParameter("isFromPush").equals("true")) {
                // Opened from a push with isFromPush=true: the screen always reconnects with the
                // stored token, and a connect callback dismisses the loading dialog.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // Makes leaving by back open MainActivity, because a push launch has no screen
                // beneath this one.
                isFromPush = true;
                connectWithToken();

            } else {
                // Opened through the rong scheme without a push flag: system conversations are
                // redirected to MainActivity with the "systemconversation" extra whether connected
                // or not, and other types connect first or attach straight away.
                if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    if (intent.getData().getPath().contains("conversation/system")) {
                        Intent intentToMain = new Intent(this, MainActivity.class);
                        intentToMain.putExtra("systemconversation", true);
                        startActivity(intentToMain);
                        ActivityStack.getInstance().finishCurrentActivity();
                        return;
                    }
                    connectWithToken();
                } else {
                    if (intent.getData().getPath().contains("conversation/system")) {
                        Intent intentToMain = new Intent(this, MainActivity.class);
                        intentToMain.putExtra("systemconversation", true);
                        startActivity(intentToMain);
                        ActivityStack.getInstance().finishCurrentActivity();
                        return;
                    }
                    addConversationFragment(conversationType, targetId);
                }
            }

        } else {
            // Any other launch waits 300 ms before connecting when disconnected, and otherwise
            // attaches the fragment at once.
            if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connectWithToken();
                    }
                }, 300);
            } else {
                addConversationFragment(conversationType, targetId);
            }
        }
    }

    private void connectWithToken() {
        String token = Prefs.getString("loginToken");
        // A stored token equal to "default" is treated as logged out, so the login screen opens
        // and this screen is finished.
        if (token.equals("default")) {
            LogUtil.d("ConversationActivity push push2");
            startActivity(new Intent(ConversationActivity.this, LoginActivity.class));
            ActivityStack.getInstance().finishCurrentActivity();
        } else {
            LogUtil.d("ConversationActivity push push3");
            connectRong(token);

        }
    }

    private void connectRong(String token) {
        LogUtil.d("---token ： " + token);
        // Incorrect token sends the user to login; success and error both attach the fragment, so
        // the chat view appears even when connecting fails.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {

                LogUtil.d("---onTokenIncorrect--");
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                startActivity(new Intent(ConversationActivity.this, LoginActivity.class));
                ActivityStack.getInstance().finishCurrentActivity();
            }

            @Override
            public void onSuccess(String userId) {
                LogUtil.info("---onSuccess--" + userId);
                LogUtil.d("ConversationActivity push push4");
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                addConversationFragment(conversationType, targetId);
                //设置默认推流分辨率
                RongCallClient.getInstance().setVideoProfile(RongCallCommon.CallVideoProfile.VIDEO_PROFILE_480P);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.d("---onError--" + errorCode);
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                addConversationFragment(conversationType, targetId);
            }
        });

    }


    /**
     * 加载会话页面 ConversationFragment
     *
     * @param mConversationType
     * @param mTargetId
     */
    private void addConversationFragment(Conversation.ConversationType mConversationType, String mTargetId) {
        //监听消息发送
        RongIM.getInstance().setSendMessageListener(this);

        // Each call adds a new fragment into rong_content and replaces the fragment field, which
        // back handling and the announce listener then use.
        fragment = new ConversationFragmentEx();
        // Builds the kit's conversation URI: the type name, lower-cased, becomes the path segment
        // after "conversation", and targetId and the type name are added as query parameters.
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).appendQueryParameter("conversationType", mConversationType.getName()).build();

        fragment.setUri(uri);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.rong_content, fragment);
        // commitAllowingStateLoss lets a commit that comes from a connect callback after the state
        // was saved go through without throwing.
        transaction.commitAllowingStateLoss();
        // Called right after commit, which does not run synchronously, so these setters run before
        // the fragment is attached.
        if (mConversationType.equals(Conversation.ConversationType.SYSTEM)) {
            fragment.setSystemConversation();
        }
        if (mConversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
            setupAnnounceBar();
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation;
    }

    /**
     * Binds the header, announce bar and unread strip and routes all their clicks to onClick.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        addButton = (ImageView) findViewById(R.id.iv_add);
        moreButton = (ImageView) findViewById(R.id.iv_more);

        clearButton = (TextView) findViewById(R.id.tv_clear);

        unreadRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_unread);
        // Horizontal, non-reversed layout for the row of at most three unread avatars.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        unreadRecyclerView.setLayoutManager(layoutManager);
        // Fresh lists on each call; addUnreadUser mutates these same instances.
        unreadUsers = new ArrayList<>();
        unreadUserIds = new ArrayList<>();
        if (unreadAdapter == null) {
            unreadAdapter = new UnreadAdapter(unreadUsers);
        }
        unreadRecyclerView.setAdapter(unreadAdapter);

        contentFrame = (FrameLayout) findViewById(R.id.rong_content);
        announceLayout = (RelativeLayout) findViewById(R.id.ll_annouce);
        announceText = (TextView) findViewById(R.id.tv_announce_msg);
        announceDelete = (ImageView) findViewById(R.id.iv_announce_delete);

        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        clearButton.setOnClickListener(this);

        announceDelete.setOnClickListener(this);
    }

    protected ConversationPresenter newPresenter() {
        return new ConversationPresenter();
    }

    @Override
    public void onClick(View v) {
        // The follow, more and report actions all send the id with "heihei" stripped; clear and
        // back use the conversation as it stands.
        switch (v.getId()) {
            case R.id.iv_add:
                ((ConversationPresenter) presenter).follow(targetId.replace("heihei", ""));
                break;
            case R.id.iv_back:
                handleBack();
                break;
            case R.id.iv_more:
                // A new dialog is built on each tap with the current followState, so it reflects
                // the latest follow or unfollow result.
                moreDialog = new MoreDialog(this, 1f, Gravity.BOTTOM, followState, targetId.replace("heihei", ""));
                moreDialog.initView();
                moreDialog.setItemClickListener(new MoreDialog.OnItemClickListener() {
                    @Override
                    public void onClearMessages() {
                        //清空与该用户的聊天记录
                        RongIM.getInstance().clearMessages(conversationType, targetId, new RongIMClient.ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                ToastUtil.show(ConversationActivity.this, "清除成功");

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                ToastUtil.show(ConversationActivity.this, "清除失败" + errorCode);

                            }
                        });
                    }

                    @Override
                    public void onFollow() {
                        //关注
                        ((ConversationPresenter) presenter).follow(targetId.replace("heihei", ""));
                    }

                    @Override
                    public void onReport() {
                        // 举报
                        menuDialog = new MenuDialog(ConversationActivity.this, 1f, Gravity.BOTTOM);
                        menuDialog.initView();
                        menuDialog.setItemClickListener(new MenuDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Position -1 is ignored; any other position is sent to the
                                // presenter as the report reason, in string form.
                                if (position != -1) {
                                    ((ConversationPresenter) presenter).report(targetId.replace("heihei", ""), "" + position);
                                }

                            }
                        });
                        menuDialog.show();

                    }

                    @Override
                    public void onCancelFollow() {
                        ((ConversationPresenter) presenter).cancelFollow(targetId.replace("heihei", ""));
                    }
                });

                moreDialog.show();
                break;
            case R.id.iv_announce_delete:
                // Hides the bar only for this screen; nothing is saved, so the tip shows again the
                // next time the screen opens.
                announceLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_clear:
                //清空当前会话的聊天记录
                RongIM.getInstance().clearMessages(conversationType, targetId, new RongIMClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.show(ConversationActivity.this, "清除成功");

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        ToastUtil.show(ConversationActivity.this, "清除失败" + errorCode);

                    }
                });
                break;
        }
    }


    private void handleBack() {
        // The fragment gets the back event first; only when it does not consume it does the screen
        // check location sharing and leave through ActivityStack. When there is no fragment, or it
        // consumes the event, the loading dialog is dismissed and the activity finishes directly.
        if (fragment != null && !fragment.onBackPressed()) {
            //如果是分享位置,则退出时必须要确认退出分享才可以退出.
            if (fragment.isLocationSharing()) {
                fragment.showQuitLocationSharingDialog(ConversationActivity.this);
            } else {
                hideKeyboard();
                // A push launch opens MainActivity before closing, and the flag is reset so this
                // happens only once.
                if (isFromPush) {
                    isFromPush = false;
                    startActivity(new Intent(this, MainActivity.class));
                }
                if (handler != null)
                    handler.removeCallbacksAndMessages(null);
                // Chatroom and service chats finish this exact instance; other types finish
                // whatever ActivityStack holds as current.
                if (conversationType.equals(Conversation.ConversationType.CHATROOM) || conversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
                    ActivityStack.getInstance().finishActivity(this);
                } else {
                    ActivityStack.getInstance().finishCurrentActivity();

                }
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (handler != null)
                handler.removeCallbacksAndMessages(null);
            finish();
        }
    }

    @Override
    public void release() {
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
        moreDialog = null;

        if (earnDialog != null && earnDialog.isShowing()) {
            earnDialog.dismiss();
        }
        earnDialog = null;

        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
        giftDialog = null;

        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        menuDialog = null;


        //不在聊天页面就不用再关心对方是否正在输入消息和正在说话
        //需要先把监听器设置为空，否则Activity退出之后监听器还在工作，影响其他聊天页面
        BroadcastHelper.getInstance(this).unregister("show_gift");
        BroadcastHelper.getInstance(this).unregister("earn");
        RongIM.setOnReceiveMessageListener(null);
        RongIMClient.setTypingStatusListener(null);
        RongIM.getInstance().setSendMessageListener(null);
        ActivityStack.getInstance().finishActivity(this);

        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
            payDialog = null;
        }


        handler.removeCallbacksAndMessages(null);
        super.release();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false in every branch except the location-sharing prompt, so the key event is
        // reported as not handled after the screen has been finished.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {

            // Mirrors handleBack, but a push launch finishes the current activity after opening
            // MainActivity, and the location-sharing check happens only when the launch was not
            // from a push.
            if (fragment != null && !fragment.onBackPressed()) {
                if (isFromPush) {
                    isFromPush = false;
                    startActivity(new Intent(this, MainActivity.class));
                    ActivityStack.getInstance().finishCurrentActivity();
                } else {
                    if (fragment.isLocationSharing()) {
                        fragment.showQuitLocationSharingDialog(ConversationActivity.this);
                        return true;
                    } else {
                        ActivityStack.getInstance().finishActivity(this);
                    }
                }
            }

        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child result code 501 closes this chat screen.
        if (resultCode == 501) {
            ActivityStack.getInstance().finishCurrentActivity();

        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input manager is active and a focused view still
        // has a window token.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS
                );
            }
        }

    }


    @Override
    public boolean onReceived(io.rong.imlib.model.Message message, int left) {
        // Every step below only posts to the handler, so the view changes run on the handler's
        // thread instead of the listener's.
        LogUtil.info("messagetype2: " + message + "type:" + conversationType);
        //客服的消息
        if (message.getSenderUserId().equals("heihei2") || message.getSenderUserId().equals("2")) {
            message.setConversationType(Conversation.ConversationType.CUSTOMER_SERVICE);

            RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.CUSTOMER_SERVICE, "heihei2", "heihei2",
                    new io.rong.imlib.model.Message.ReceivedStatus(1), message.getContent(), System.currentTimeMillis(), new RongIMClient.ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
            //清空targetId
            message.setTargetId("");

        }
        //系统消息
        if (message.getContent().getUserInfo() == null) {
            // When a message has no user info, the two fixed senders get a display name and the
            // shared avatar; any other sender returns early, skipping notice, earn and unread
            // handling.
            if (message.getSenderUserId().equals("heihei1")) {
                message.getContent().setUserInfo(new UserInfo("heihei1", "系统消息", Uri.parse(CUSTOMER_IMG)));


            } else if (message.getSenderUserId().equals("heihei2")) {
                message.getContent().setUserInfo(new UserInfo("heihei2", "人工客服", Uri.parse(CUSTOMER_IMG)));


            } else {
                return false;
            }
        }
        // A free-chat notice goes to code 400, which deletes it locally.
        if (message.getContent() instanceof FreeChatNoticeMessage) {
            Message msg = new Message();
            msg.what = 400;
            msg.obj = message;
            handler.sendMessage(msg);
        }
        // Only the content is posted for code 200, which builds the earn-pay dialog from it.
        if (message.getContent() instanceof EarnMessage) {
            Message msg = new Message();
            msg.what = 200;
            msg.obj = message.getContent();
            handler.sendMessage(msg);
        }
        // Senders other than the open peer go to the unread strip; for example, while chatting
        // with "heihei7", a message from "heihei9" adds that user's avatar.
        if (message.getContent().getUserInfo() != null && !message.getContent().getUserInfo().getUserId().equals(targetId)) {
            //最新留言公告列表
            Message msg = new Message();
            msg.what = 300;
            msg.obj = message;
            handler.sendMessage(msg);


        }

        // Always returns false, whichever branch ran.
        return false;
    }

    /**
     * 维护未读用户列表
     *
     * @param message
     */
    private void addUnreadUser(io.rong.imlib.model.Message message) {
        // Keeps at most three distinct users, newest last: with A, B and C shown, a message from D
        // leaves B, C and D. A repeat sender neither moves nor duplicates.
        UserInfo userInfo = message.getContent().getUserInfo();
        if (!unreadUserIds.contains(userInfo.getUserId())) {
            unreadUsers.add(userInfo);
            unreadUserIds.add(userInfo.getUserId());
            if (unreadUsers.size() > 3) {
                unreadUsers.remove(0);
                unreadUserIds.remove(0);
            }
        }
        unreadAdapter.setData(unreadUsers);
    }


    //发送礼物和发消息到对方
    public void sendGift(GiftBean giftBean, String count) {
        //请求接口发送礼物,更新余额
        ((ConversationPresenter) presenter).sendGift(targetId.replace("heihei", ""), giftBean, count);
    }

    @Override
    public void sendGiftSuccess(GiftBean giftBean, String count) {
        //赠送礼物成功,发消息给对方
        GiftMessage giftMessage = GiftMessage.obtain(giftBean.getGiftid(),
                giftBean.getTitle(), giftBean.getPrice(), count, giftBean.getPicurl(), System.currentTimeMillis() + "");
        // Sent as PRIVATE to the full prefixed id, with the gift title in the push text; failure
        // is only shown as a toast.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,
                targetId, giftMessage, "收到礼物" + giftBean.getTitle(), null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(io.rong.imlib.model.Message message) {
                    }

                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                    }


                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                        ToastUtil.show(ConversationActivity.this, "发送失败:" + errorCode);

                    }
                });
        // Sent right after sendMessage is called, without waiting for its callback.
        BroadcastHelper.getInstance(this).send("update_banner");
    }

    @Override
    public void sendGiftError(String code, GiftBean giftBean, String count) {
        // 报余额不足错误
        int comparePrice = (int) (Float.parseFloat(giftBean.getPrice()) * Integer.parseInt(count));
        // The shortfall is price times count, truncated: price "9.9" with count "3" gives 29.7,
        // shown as 29.
        payDialog = new PayDialog(ConversationActivity.this, 1f, Gravity.CENTER, comparePrice, "聊币不足哦，无法送礼");
        payDialog.setPayListener(new PayDialog.PayListener() {
            @Override
            public void paySuccess() {
                BroadcastHelper.getInstance(ConversationActivity.this).send("update_money");
            }

            @Override
            public void payFail(String message) {

                Message msg = new Message();
                msg.what = 3;
                msg.obj = message;
                handler.sendMessage(msg);
            }

            @Override
            public void more() {
            }
        });
        payDialog.show();
    }

    //关注状态更改,隐藏加号按钮
    @Override
    public void followSuccess() {
        // Also records followState "1" so that the next more dialog offers unfollow, and hides the
        // add button.
        BroadcastHelper.getInstance(this).send("update_follow_list");
        ToastUtil.show(ConversationActivity.this, "关注成功");
        followState = "1";
        addButton.setVisibility(View.GONE);
    }

    @Override
    public void cancelfollowSuccess() {
        // Resets followState to "0" and shows the add button again.
        BroadcastHelper.getInstance(this).send("update_follow_list");
        ToastUtil.show(this, "取消关注成功");
        followState = "0";
        addButton.setVisibility(View.VISIBLE);
    }



    //更新用户信息,设置标题和关注状态显示加号
    @Override
    public void loadUserinfoSuccess(UserInfoResponse response) {
        // A peer whose status is "1" closes the screen before anything is cached or shown.
        if (response != null) {
            //如果该用户被系统封停,关闭会话界面
            if (response.getUserinfo().getStatus().equals("1")) {
                ToastUtil.show(this, "该用户已被系统封停");
                finish();
                return;
            }
            // The kit's user cache is refreshed under the prefixed id, so the chat bubbles show
            // the peer's current nickname and icon.
            UserInfoCache.getInstance().setUserInfo(response.getUserinfo());
            //刷新用户名称和用户头像缓存
            RongIM.getInstance().refreshUserInfoCache(new UserInfo("heihei" + response.getUserinfo().getUserid(), response.getUserinfo().getNickname(),
                    Uri.parse(response.getUserinfo().getIcon())));
            wealth = response.getUserinfo().getWealth();//余额
            titleView.setText(response.getUserinfo().getNickname());
            // The server value replaces any local follow state; the add button is shown for every
            // value except "1".
            followState = response.getUserinfo().getIsfollow();
            //判断是否要显示关注图标
            if (response.getUserinfo().getIsfollow().equals("1")) {
                addButton.setVisibility(View.GONE);
            } else {
                addButton.setVisibility(View.VISIBLE);
            }

            //保存聊天单价和状态
            SharedPreferences.Editor editor = Prefs.getPreferences().edit();
            editor.putString("chatuser_audio_rate", response.getUserinfo().getVorates());
            editor.putString("chatuser_audio_status", response.getUserinfo().getVostatus());
            editor.putString("chatuser_video_rate", response.getUserinfo().getVirates());
            editor.putString("chatuser_video_status", response.getUserinfo().getVistatus());
            editor.commit();

        }
    }


    @Override
    public void showError(String error) {
        ToastUtil.show(this, error);
    }

    @Override
    public void reportSuccess() {
        // The toast and dismiss happen only if a more dialog was ever created; the report itself
        // is started from the menu dialog.
        if (moreDialog != null) {
            ToastUtil.show(this, "举报成功");
            moreDialog.dismiss();
        }
    }

    @Override
    public void reportError(String message) {
        // Shows the presenter's message, or "null" as text when the message is null.
        if (moreDialog != null) {
            ToastUtil.show(this, message + "");
            moreDialog.dismiss();
        }
    }

    /**
     * 发送消息前的处理：客服会话、禁言、免费聊天次数以及附加信息
     *
     * @param message 将要发送的消息。
     * @return
     */

    @Override
    public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
        // Runs before each send. Service chats only get their type changed. Muted users get a
        // local failed copy, and the message comes back with an empty target id. Then the
        // free-chat quota is checked, and some content types get the sender's details as extra.
        LogUtil.info("onSend is running !!!");
        if (targetId.equals("heihei2") || SessionManager.getInstance().getUserId().equals("heihei2") || SessionManager.getInstance().getUserId().equals("2")) {
            message.setConversationType(Conversation.ConversationType.CUSTOMER_SERVICE);
        }  else {
            String status = Prefs.getString("chatstatus");
            // Mute is read from the "chatstatus" pref; "1" stops processing here, after a toast
            // with the "chatforbid" text.
            if (status.equals("1")) {
                //禁言状态,清空id,本地插入发送失败的消息
                message.setTargetId("");
                RongIM.getInstance().insertOutgoingMessage(
                        Conversation.ConversationType.PRIVATE, targetId,
                        io.rong.imlib.model.Message.SentStatus.FAILED, message.getContent(), System.currentTimeMillis(), new RongIMClient.ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                ToastUtil.show(ConversationActivity.this, Prefs.getString("chatforbid") + "");
                return message;
            }
        }
        //以下是免费聊天的逻辑
        if (!targetId.equals("heihei2") && (!Prefs.getBoolean("Isvip",false))
                &&((Prefs.getString("sex").equals("1") && !Prefs.getString("Isauth").equals("1")) || !Prefs.getString("sex").equals("1"))) {
            // The quota applies to non-VIP users who are not targeting "heihei2" and who have sex
            // other than "1", or sex "1" without Isauth "1". With freechat 3 and imchat starting
            // at 0, sends made at counts 0 to 3 go through and raise imchat to 4; after that 3 < 4
            // blocks every send.
            int freeChats = Integer.parseInt(Prefs.optString("freechat", "0"));
            int sentChats = Integer.parseInt(Prefs.optString("imchat", "0"));
            if (freeChats < sentChats) {
                // A blocked send loses its target id, and two local messages are inserted: a
                // FreeChatNoticeMessage marked as received, and a copy of the content marked
                // FAILED.
                message.setTargetId("");

                RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetId, "heihei" + Prefs.getString("userid"),
                        new io.rong.imlib.model.Message.ReceivedStatus(1), FreeChatNoticeMessage.obtain(), System.currentTimeMillis(), new RongIMClient.ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                RongIM.getInstance().insertOutgoingMessage(
                        Conversation.ConversationType.PRIVATE, targetId,
                        io.rong.imlib.model.Message.SentStatus.FAILED, message.getContent(), System.currentTimeMillis(), new RongIMClient.ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
            } else {
                // The counter rises only for allowed sends, and only for users under the quota.
                Prefs.putString("imchat", Integer.toString(sentChats + 1));
            }
        }

        //附加发送者信息到extra
        if (message.getContent() instanceof ContactMessage) {
            // Contact cards carry "sex#age#height", for example "1#25#170", with "0" for any value
            // that is missing.
            String sex = Prefs.optString("sex", "0");
            String age = Prefs.optString("Age", "0");
            String height = Prefs.optString("Height", "0");
            LogUtil.info("extra2", sex + "#" + age + "#" + height);
            ((ContactMessage) message.getContent()).setExtra(sex + "#" + age + "#" + height);
        }else if(message.getContent() instanceof ImageMessage){
            // Images carry the Secretphoto pref value as extra, "0" when unset.
            String vimg = Prefs.optString("Secretphoto","0");
            LogUtil.info("img add extra: "+vimg);
            ((ImageMessage) message.getContent()).setExtra(vimg);
        }else if(message.getContent() instanceof SightMessage){
            String video = Prefs.optString("Secretvideo","0");
            ((SightMessage) message.getContent()).setExtra(video);
            // Every ".mp4" in the name is replaced by "#" plus the Secretvideo value plus ".mp4":
            // "clip.mp4" with value "1" becomes "clip#1.mp4".
            String name = ((SightMessage) message.getContent()).getName();
            name = name.replace(".mp4","#") + video + ".mp4";
            ((SightMessage) message.getContent()).setName(name);
        }


        return message;
    }


    /**
     * 消息发送之后的回调
     *
     * @param message 已发送的消息
     * @param errorCode 发送失败时的状态码
     * @return
     */

    @Override
    public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode errorCode) {

        // Nothing is done after sending; false is returned for every message and error code.
        return false;
    }



}
