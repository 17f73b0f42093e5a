/*
 * Field-less RongIM message content tagged "LH:FreeChatNotice"; obtain returns a new instance on
 * every call.
 */
package com.zensavan.liaohei.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 免费聊天次数用完的提示，只在本地插入
 */
@MessageTag("LH:FreeChatNotice")
public class FreeChatNoticeMessage extends MessageContent {

    public static FreeChatNoticeMessage obtain() {
        return new FreeChatNoticeMessage();
    }
}
