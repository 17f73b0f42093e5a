/*
 * Gson fills one page of ApiClient.visitors. total counts every visitor, not only this page: a
 * total of 23 gives pages 0, 1 and 2, with the last holding 3.
 */
package com.zensavan.liaohei.data.response;

import java.util.List;

/**
 * One page (10 at most) of the caller's visitors, latest first, and their total.
 */
public class VisitorResponse {
    private int total;
    /**
     * Null when the key is absent, so check it before iterating.
     */
    private List<VisitorBean> list;

    public int getTotal() {
        return total;
    }

    public List<VisitorBean> getList() {
        return list;
    }

    /**
     * time: milliseconds since the epoch, as text.
     */
    public static class VisitorBean {
        private String userid;
        private String nickname;
        private String icon;
        private String sex;
        private String age;
        /**
         * Parse it with Long.parseLong before turning it into a date.
         */
        private String time;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIcon() {
            return icon;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getTime() {
            return time;
        }
    }
}
