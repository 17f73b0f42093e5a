/*
 * Gson fills this from the data of the login calls, matching JSON keys to field names, so a
 * renamed field stays null without error. Every value except brokerage stays as text. Nested
 * objects absent from the JSON are null, so check system, update and checkkey before use.
 */
package com.zensavan.liaohei.data.response;

/**
 * Answer of register, password login and third-party login.
 */
public class LoginResponse {
    private String isfull;
    private String isbind;
    private String users;
    private String token;
    private String imuserid;
    private String imchat;
    private String imtoken;
    private SystemBean system;
    private UpdateBean update;

    public String getIsfull() {
        return isfull;
    }

    public String getIsbind() {
        return isbind;
    }

    public String getUsers() {
        return users;
    }

    public String getToken() {
        return token;
    }

    public String getImuserid() {
        return imuserid;
    }

    /**
     * The getter's capital C differs from the field imchat; Gson reads the field name, so only the
     * field has to match the key.
     */
    public String getImChat() {
        return imchat;
    }

    public String getImtoken() {
        return imtoken;
    }

    public SystemBean getSystem() {
        return system;
    }

    public UpdateBean getUpdate() {
        return update;
    }

    /**
     * Server settings.
     */
    public static class SystemBean {
        private String kucool;
        /**
         * The only number here. Gson accepts a JSON number or a numeric string, leaves 0 when the
         * key is absent and throws on other text.
         */
        private int brokerage;
        private String moneyrate;
        private String freechat;
        private String chatrate;
        private String chattips;
        private String letitbe;
        /**
         * Nested one level deeper, it is reached as getSystem().getCheckkey().
         */
        private CheckkeyBean checkkey;

        public String getKucool() {
            return kucool;
        }

        public int getBrokerage() {
            return brokerage;
        }

        public String getMoneyrate() {
            return moneyrate;
        }

        public String getFreechat() {
            return freechat;
        }

        public String getChatrate() {
            return chatrate;
        }

        public String getChattips() {
            return chattips;
        }

        public String getLetitbe() {
            return letitbe;
        }

        public CheckkeyBean getCheckkey() {
            return checkkey;
        }
    }

    /**
     * Content audit keys; status "0" turns the audit on.
     */
    public static class CheckkeyBean {
        /**
         * Compared as the string "0", not as a number.
         */
        private String status;
        private String secretid;
        private String secretkey;
        private String imageid;
        private String textid;

        public String getStatus() {
            return status;
        }

        public String getSecretid() {
            return secretid;
        }

        public String getSecretkey() {
            return secretkey;
        }

        public String getImageid() {
            return imageid;
        }

        public String getTextid() {
            return textid;
        }
    }

    /**
     * All three values are kept as text; nothing here compares version with anything.
     */
    public static class UpdateBean {
        private String version;
        private String url;
        private String message;

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public String getMessage() {
            return message;
        }
    }
}
