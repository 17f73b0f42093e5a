package com.zensavan.liaohei;

import android.os.Looper;

import com.zensavan.liaohei.common.Prefs;
import com.zensavan.liaohei.db.Entity.User;
import com.zensavan.liaohei.server.ApiServer;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tests' logged-in state: the stand-in server (one per JVM) and users with sessions on it. */
public final class LoggedIn {
    public static final ApiServer server = ApiServer.start(0);
    private static int phones;

    public static String register() {
        return server.addUser(String.format("139%08d", ++phones), "pw");
    }

    /** A new user, logged in: session in Prefs, profile (blank) in UserInfoCache. */
    public static User user() {
        System.setProperty("liaohei.api", server.baseUrl());
        User user = new User();
        user.setUserid(register());
        session(user.getUserid());
        UserInfoCache.getInstance().saveUser(user);
        return user;
    }

    /** Puts id's session into Prefs as a login does. */
    public static void session(String id) {
        Prefs.put("userid", id);
        Prefs.put("Token", server.login(id));
    }

    /** Runs the main looper until the condition holds, 10 s at most. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
