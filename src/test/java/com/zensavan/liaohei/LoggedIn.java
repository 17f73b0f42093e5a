/*
 * Gives tests a shared logged-in state: one API server per JVM on a free port, new phone numbers
 * for its accounts, and helpers that write a session into Prefs the way a login does. Call start
 * or user before code reads the liaohei.api property. await drives the Robolectric main looper
 * between polls so that posted callbacks can run.
 */
package com.zensavan.liaohei;

import android.os.Looper;

import com.zensavan.liaohei.common.Prefs;
import com.zensavan.liaohei.db.Entity.User;
import com.zensavan.liaohei.server.ApiServer;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Tests' logged-in state: the stand-in server (one per JVM) and users with sessions on it. */
public final class LoggedIn {
    public static final ApiServer server = ApiServer.start(0);
    private static int phones;

    public static String register() {
        // The counter is pre-incremented and zero-padded to eight digits, so the first call gives
        // 13700000001 and every call gets a phone the server has not seen.
        return server.addUser(String.format("137%08d", ++phones), "pw");
    }

    /** Points the app's "liaohei.api" at the server. */
    public static ApiServer start() {
        System.setProperty("liaohei.api", server.baseUrl());
        return server;
    }

    /** A new user, logged in: session in Prefs, profile (blank) in UserInfoCache. */
    public static User user() {
        start();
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
    public static void await(BooleanSupplier condition) {
        // Polls every 10 ms and checks the deadline before idling, so a condition that never holds
        // fails after about ten seconds.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
