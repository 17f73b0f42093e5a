/*
 * Gson fills result from the envelope's data, so the prepay values sit one level down, under
 * result.
 */
package com.zensavan.liaohei.data.response;

/**
 * A WeChat prepay order, the fields of a PayReq.
 */
public class WechatResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The underscored names match the JSON keys, and timestamp stays text as the server sends
         * it.
         */
        private String nonce_str;
        private String mch_id;
        private String prepay_id;
        private String timestamp;
        private String sign;

        public String getNonce_str() {
            return nonce_str;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
