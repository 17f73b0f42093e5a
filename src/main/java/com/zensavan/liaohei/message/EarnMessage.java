/*
 * RongIM message content under the tag "LH:EarnMsg" that carries five strings. obtain is the only
 * way shown to fill them, because the fields are private and have no setters. The getters return
 * the values unchanged, and numeric-looking values such as cash and money stay strings that
 * readers must parse.
 */
package com.zensavan.liaohei.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 充值邀请消息：发送者（userInfo）邀请对方购买商品 porid，cash 聊币，money 现价，describe 原价，label 标签
 */
@MessageTag("LH:EarnMsg")
public class EarnMessage extends MessageContent {
    private String porid;
    private String cash;
    private String money;
    private String describe;
    private String label;

    public static EarnMessage obtain(String porid, String cash, String money, String describe, String label) {
        EarnMessage m = new EarnMessage();
        m.porid = porid;
        m.cash = cash;
        m.money = money;
        m.describe = describe;
        m.label = label;
        return m;
    }

    public String getPorid() {
        return porid;
    }

    public String getCash() {
        return cash;
    }

    public String getMoney() {
        return money;
    }

    public String getDescribe() {
        return describe;
    }

    public String getLabel() {
        return label;
    }
}
