// Stand-in for the RongCloud IM sight (short video) kit's io.rong.message.SightMessage.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:SightMsg")
public class SightMessage extends MessageContent {
    private Uri localPath;
    private int duration;
    private String name;
    private String extra;

    /** The name is the file's name, e.g. "clip.mp4". */
    public static SightMessage obtain(Uri localPath, int duration) {
        SightMessage m = new SightMessage();
        m.localPath = localPath;
        m.duration = duration;
        m.name = localPath.getLastPathSegment();
        return m;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
