/*
 * Holds four strings set at construction. giftid and price go to ApiClient.sendGift as given; for
 * example, price "20" with count "3" takes 60 coins from the caller's wealth.
 */
package com.zensavan.liaohei.data.response;

/**
 * A gift; price is in coins, per piece.
 */
public class GiftBean {
    private String giftid;
    private String title;
    private String price;
    private String picurl;

    public GiftBean(String giftid, String title, String price, String picurl) {
        this.giftid = giftid;
        this.title = title;
        this.price = price;
        this.picurl = picurl;
    }

    public String getGiftid() {
        return giftid;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getPicurl() {
        return picurl;
    }
}
