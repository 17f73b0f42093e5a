/*
 * Writes and reads session values through Prefs under fixed keys, as a singleton with no state of
 * its own.
 */
package com.zensavan.liaohei.common;

/**
 * The logged-in session as kept in Prefs.
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * Stored as "login_phone", which the login screen fills back in.
     */
    public void setUsername(String username) {
        Prefs.put("login_phone", username);
    }

    /**
     * The IM token, stored as "loginToken"; the chat screen reconnects with it.
     */
    public void setToken(String token) {
        Prefs.put("loginToken", token);
    }

    public String getUserId() {
        // Defaults to "", the same empty value for which ApiClient's interceptor sends no userid
        // header.
        return Prefs.getString("userid", "");
    }
}
