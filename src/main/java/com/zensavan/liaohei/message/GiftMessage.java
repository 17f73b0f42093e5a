/*
 * RongIM message content tagged "LH:GiftMsg" whose six string fields are set once by obtain. Only
 * title has a getter here, and price and count are kept as strings, so any total must be parsed
 * and computed by the reader.
 */
package com.zensavan.liaohei.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 礼物消息：giftid、名称、单价、数量、图片、发送时间
 */
@MessageTag("LH:GiftMsg")
public class GiftMessage extends MessageContent {
    private String giftid;
    private String title;
    private String price;
    private String count;
    private String picurl;
    private String time;

    public static GiftMessage obtain(String giftid, String title, String price, String count, String picurl, String time) {
        GiftMessage m = new GiftMessage();
        m.giftid = giftid;
        m.title = title;
        m.price = price;
        m.count = count;
        m.picurl = picurl;
        m.time = time;
        return m;
    }

    public String getTitle() {
        return title;
    }
}
