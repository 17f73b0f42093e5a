/*
 * Gson fills the single field from the envelope's data; there is no setter.
 */
package com.zensavan.liaohei.data.response;

/**
 * An Alipay order: sign is the whole signed order string that PayTask.payV2 takes.
 */
public class AliResponse {
    private String sign;

    public String getSign() {
        return sign;
    }
}
