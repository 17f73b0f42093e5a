/*
 * Gson fills userinfo from the envelope's data, and UserInfoCache.save then copies the bean into a
 * User through a second JSON round trip. Keys are matched by exact field name and case, so
 * "Status" and "userid" must be written as they are here.
 */
package com.zensavan.liaohei.data.response;

/**
 * Answer of getUserInfo.
 */
public class UserInfoResponse {
    /**
     * Null when the data has no userinfo key.
     */
    private UserinfoBean userinfo;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    /**
     * The fields of the User entity, same names and capitals, so Gson copies one into the other.
     * Status "1" means banned; Isfollow is "1" when the caller follows this user.
     */
    public static class UserinfoBean {
        private String userid;
        private String Status;
        private String Icon;
        private String Nickname;
        private String Sex;
        private String Age;
        private String Height;
        /**
         * Chest through Charm, Follow, Fans, the two call times, Isdate, Ismarital, Callpraise and
         * Callsuccesrate have no getter, yet Gson still fills them and the copy into User keeps
         * them.
         */
        private String Chest;
        private String Hobby;
        private String Job;
        private String Ability;
        private String Txtsign;
        private String Voicesign;
        private String City;
        private String Birthday;
        private String Charm;
        /**
         * Incom keeps this exact spelling, since it must match both the JSON key and the User
         * field.
         */
        private String Incom;
        private String Point;
        /**
         * Wealth is text; parse it before comparing it with a gift's price times count.
         */
        private String Wealth;
        private String Follow;
        private String Fans;
        /**
         * These keys are capitalized, while ApiClient.setPostage sends lowercase vorates and
         * virates fields, so each side keeps its own spelling.
         */
        private String Vorates;
        private String Vostatus;
        private String Voicecalltime;
        private String Virates;
        private String Vistatus;
        private String Videocalltime;
        private String Chatstatus;
        private String Chatforbid;
        private String Isauth;
        private String Isdate;
        private String Ismarital;
        /**
         * These flags are strings compared as text, such as "1", not booleans.
         */
        private String Isfollow;
        private String Isvip;
        /**
         * Vipexpired is kept as the raw text the server sends; nothing here parses it.
         */
        private String Vipexpired;
        private String Ispay;
        private String Callpraise;
        private String Callsuccesrate;
        private String Secretphoto;
        private String Secretvideo;

        public String getUserid() {
            return userid;
        }

        public String getStatus() {
            return Status;
        }

        public String getIcon() {
            return Icon;
        }

        public String getNickname() {
            return Nickname;
        }

        public String getSex() {
            return Sex;
        }

        public String getAge() {
            return Age;
        }

        public String getHeight() {
            return Height;
        }

        public String getIncom() {
            return Incom;
        }

        public String getPoint() {
            return Point;
        }

        public String getWealth() {
            return Wealth;
        }

        public String getVorates() {
            return Vorates;
        }

        public String getVostatus() {
            return Vostatus;
        }

        public String getVirates() {
            return Virates;
        }

        public String getVistatus() {
            return Vistatus;
        }

        public String getChatstatus() {
            return Chatstatus;
        }

        public String getChatforbid() {
            return Chatforbid;
        }

        public String getIsauth() {
            return Isauth;
        }

        public String getIsfollow() {
            return Isfollow;
        }

        public String getIsvip() {
            return Isvip;
        }

        public String getVipexpired() {
            return Vipexpired;
        }

        public String getIspay() {
            return Ispay;
        }

        public String getSecretphoto() {
            return Secretphoto;
        }

        public String getSecretvideo() {
            return Secretvideo;
        }
    }
}
