// Stand-in for the RongCloud IM SDK's io.rong.imlib.typingmessage.TypingStatus.
package io.rong.imlib.typingmessage;

public class TypingStatus {
    /**
     * Not readable here, while the SDK's class has getUserId and getSentTime.
     */
    private final String userId;
    private final String typingContentType;
    private final long sentTime;

    public TypingStatus(String userId, String typingContentType, long sentTime) {
        this.userId = userId;
        this.typingContentType = typingContentType;
        this.sentTime = sentTime;
    }

    /** The object name (MessageTag value) of what is being typed. */
    public String getTypingContentType() {
        return typingContentType;
    }
}
