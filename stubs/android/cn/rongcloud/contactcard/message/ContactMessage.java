// Stand-in for the RongCloud contact card plugin's cn.rongcloud.contactcard.message.ContactMessage.
package cn.rongcloud.contactcard.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Unlike the plugin's class, this stub has no encode method, so it never serializes anything.
 */
@MessageTag("RC:CardMsg")
public class ContactMessage extends MessageContent {
    private String id;
    private String name;
    private String imgUrl;
    private String extra;

    public static ContactMessage obtain(String id, String name, String imgUrl) {
        ContactMessage m = new ContactMessage();
        m.id = id;
        m.name = name;
        m.imgUrl = imgUrl;
        return m;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
