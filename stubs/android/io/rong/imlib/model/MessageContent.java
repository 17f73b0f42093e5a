// Stand-in for the RongCloud IM SDK's io.rong.imlib.model.MessageContent: base of message contents,
// carrying the sender's user info.
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The MessageTag value of this content's class, e.g. "RC:TxtMsg". */
    public String getObjectName() {
        MessageTag tag = getClass().getAnnotation(MessageTag.class);
        return tag == null ? getClass().getSimpleName() : tag.value();
    }
}
