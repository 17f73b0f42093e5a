// Stand-in for the RongCloud IM SDK's io.rong.imlib.RongIMClient (the served SDK needs native code):
// in-memory connection state.
package io.rong.imlib;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();
    static ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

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

    public static void connect(String token, ConnectCallback callback) {
        String userId = userIdOfToken(token);
        if (userId == null) {
            status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
            if (callback != null) callback.onTokenIncorrect();
            return;
        }
        status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
        if (callback != null) callback.onSuccess(userId);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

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
            CONNECTED, DISCONNECTED
        }
    }
}
