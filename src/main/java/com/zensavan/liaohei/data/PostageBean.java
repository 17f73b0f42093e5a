/*
 * Holds two strings fixed at construction; neither is parsed here, so callers format them, for
 * example a rate of "60" shown as 60%.
 */
package com.zensavan.liaohei.data;

/**
 * A postage tier: the price and the call success rate (a percentage, without "%") needed to
 * choose it.
 */
public class PostageBean {
    private String postage;
    private String rate;

    public PostageBean(String postage, String rate) {
        this.postage = postage;
        this.rate = rate;
    }

    public String getPostage() {
        return postage;
    }

    public String getRate() {
        return rate;
    }
}
