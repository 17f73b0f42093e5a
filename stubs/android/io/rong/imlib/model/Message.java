// Stand-in for the RongCloud IM SDK's io.rong.imlib.model.Message: one stored or sent message.
package io.rong.imlib.model;

public class Message {
    private int messageId;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;
    private MessageContent content;
    private SentStatus sentStatus;
    /**
     * Can be set but not read back here, while the SDK's Message also has getReceivedStatus and
     * getSentTime.
     */
    private ReceivedStatus receivedStatus;
    private long sentTime;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message m = new Message();
        m.targetId = targetId;
        m.conversationType = type;
        m.content = content;
        return m;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public void setReceivedStatus(ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public enum SentStatus {
        SENDING, FAILED, SENT
    }

    /** Flags as the SDK keeps them: 1 read. */
    public static class ReceivedStatus {
        /**
         * Only kept and never read here, while the SDK's class gives isRead and setRead over these
         * flags.
         */
        private final int flag;

        public ReceivedStatus(int flag) {
            this.flag = flag;
        }
    }
}
