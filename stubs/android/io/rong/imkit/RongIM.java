// Stand-in for the RongCloud IM kit's io.rong.imkit.RongIM (the served kit needs native code):
// connects through the RongIMClient stand-in, keeps the user infos it is given, and sends the
// kit's way: each message goes through the registered OnSendMessageListener first.
package io.rong.imkit;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private final Map<String, UserInfo> userInfos = new HashMap<>();
    private OnSendMessageListener sendListener;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        refreshUserInfoCache(userInfo);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) userInfos.put(userInfo.getUserId(), userInfo);
    }

    /**
     * Only users given to setCurrentUserInfo or refreshUserInfoCache are known, and others give
     * null. The kit can also ask a registered user info provider for users it has not cached.
     */
    public UserInfo getUserInfo(String userId) {
        return userInfos.get(userId);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendListener = listener;
    }

    /**
     * The kit's send: the listener's onSend may change the message; it is sent only when the
     * returned message still has a target id, else the callback hears an error.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        Message m = sendListener == null ? message : sendListener.onSend(message);
        if (m == null || m.getTargetId() == null || m.getTargetId().isEmpty()) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) callback.onError(message, RongIMClient.ErrorCode.PARAMETER_ERROR);
            if (sendListener != null) sendListener.onSent(message, SentMessageErrorCode.UNKNOWN);
            return;
        }
        RongIMClient.getInstance().sendMessage(m, pushContent, pushData, callback);
        if (sendListener != null) sendListener.onSent(m, null);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertIncomingMessage(type, targetId, senderUserId, receivedStatus, content, sentTime, callback);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertOutgoingMessage(type, targetId, sentStatus, content, sentTime, callback);
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, callback);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public enum SentMessageErrorCode {
        UNKNOWN
    }
}
