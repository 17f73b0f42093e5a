// Stand-in for the RongCloud IM SDK's io.rong.imlib.RongIMClient (the served SDK needs native code):
// connection state, an in-memory message store per (conversation type, target id), the listeners
// the cloud would call, and deliver/deliverTyping, which play what the cloud would push.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.typingmessage.TypingStatus;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();
    static ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private static String currentUserId;
    private static OnReceiveMessageListener receiveListener;
    private static TypingStatusListener typingListener;
    /**
     * Messages are kept only in memory for the life of the process, keyed by key(), while the SDK
     * keeps them in a local database across restarts.
     */
    private static final Map<String, List<Message>> store = new LinkedHashMap<>();
    private static final List<Runnable> storeObservers = new ArrayList<>();
    private static int nextMessageId = 1;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** "imtoken:<imUserId>:<random>", the stand-in server's IM token, gives its IM user id; else null. */
    public static String userIdOfToken(String token) {
        if (token == null || !token.startsWith("imtoken:")) return null;
        int end = token.indexOf(':', 8);
        if (end <= 8) return null;
        return token.substring(8, end);
    }

    /**
     * Succeeds or fails at once, on the calling thread, with no server involved. The SDK connects
     * in the background and calls back later.
     */
    public static void connect(String token, ConnectCallback callback) {
        String userId = userIdOfToken(token);
        if (userId == null) {
            status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
            if (callback != null) callback.onTokenIncorrect();
            return;
        }
        status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
        currentUserId = userId;
        if (callback != null) callback.onSuccess(userId);
    }

    public void disconnect() {
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingListener = listener;
    }

    // ---- the store ----

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private static synchronized Message add(Message m) {
        m.setMessageId(nextMessageId++);
        List<Message> list = store.get(key(m.getConversationType(), m.getTargetId()));
        if (list == null) {
            list = new ArrayList<>();
            store.put(key(m.getConversationType(), m.getTargetId()), list);
        }
        list.add(m);
        changed();
        return m;
    }

    /** Tells the registered observers (the conversation lists) on the main thread. */
    private static void changed() {
        for (final Runnable r : new ArrayList<>(storeObservers)) {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public static synchronized void addStoreObserver(Runnable r) {
        storeObservers.add(r);
    }

    public static synchronized void removeStoreObserver(Runnable r) {
        storeObservers.remove(r);
    }

    /** The stored messages of a conversation, oldest first. */
    public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = store.get(key(type, targetId));
        return list == null ? Collections.<Message>emptyList() : new ArrayList<>(list);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      ResultCallback<Message> callback) {
        Message m = Message.obtain(targetId, type, content);
        m.setSenderUserId(senderUserId);
        m.setReceivedStatus(receivedStatus);
        m.setSentTime(sentTime);
        add(m);
        if (callback != null) callback.onSuccess(m);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, ResultCallback<Message> callback) {
        Message m = Message.obtain(targetId, type, content);
        m.setSenderUserId(currentUserId);
        m.setSentStatus(sentStatus);
        m.setSentTime(sentTime);
        add(m);
        if (callback != null) callback.onSuccess(m);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        synchronized (RongIMClient.class) {
            for (List<Message> list : store.values()) {
                for (int id : messageIds) {
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (list.get(i).getMessageId() == id) list.remove(i);
                    }
                }
            }
            changed();
        }
        if (callback != null) callback.onSuccess(true);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (RongIMClient.class) {
            store.remove(key(type, targetId));
            changed();
        }
        if (callback != null) callback.onSuccess(true);
    }

    /** Sends the message as given: stored as sent by the current user. */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENDING);
        if (callback != null) callback.onAttached(message);
        if (message.getTargetId() == null || message.getTargetId().isEmpty() || message.getConversationType() == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) callback.onError(message, ErrorCode.PARAMETER_ERROR);
            return;
        }
        message.setSentStatus(Message.SentStatus.SENT);
        add(message);
        if (callback != null) callback.onSuccess(message);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    // ---- what the cloud pushes ----

    /**
     * Stand-in entry point: an incoming message from senderUserId in the conversation (type,
     * targetId) is stored as received and handed to the registered OnReceiveMessageListener.
     */
    public static Message deliver(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        Message m = Message.obtain(targetId, type, content);
        m.setSenderUserId(senderUserId);
        m.setReceivedStatus(new Message.ReceivedStatus(0));
        m.setSentTime(System.currentTimeMillis());
        add(m);
        if (receiveListener != null) receiveListener.onReceived(m, 0);
        return m;
    }

    /**
     * Stand-in entry point: the other side of (type, targetId) types a message of the given
     * object name (e.g. "RC:TxtMsg"), or stops typing when it is null.
     */
    public static void deliverTyping(Conversation.ConversationType type, String targetId, String typingContentType) {
        List<TypingStatus> statuses = new ArrayList<>();
        if (typingContentType != null) {
            statuses.add(new TypingStatus(targetId, typingContentType, System.currentTimeMillis()));
        }
        if (typingListener != null) typingListener.onTypingStatusChanged(type, targetId, statuses);
    }

    /**
     * Only PARAMETER_ERROR exists here, while the SDK's enum has many more codes.
     */
    public enum ErrorCode {
        PARAMETER_ERROR(33003);

        private final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            /**
             * Only two states exist here, while the SDK's enum also has states such as connecting,
             * network unavailable and kicked offline.
             */
            CONNECTED, DISCONNECTED
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> statuses);
    }
}
