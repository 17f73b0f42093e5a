// Stand-in for the RongCloud IM SDK's io.rong.imlib.model.Conversation (its types only).
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        /**
         * There are fewer types than in the SDK's enum, which also has public service and push
         * service types.
         */
        PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM;

        /** The lower-case name used in rong:// conversation URIs, e.g. "private". */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
