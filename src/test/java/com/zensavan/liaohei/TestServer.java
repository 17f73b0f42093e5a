package com.zensavan.liaohei;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zensavan.liaohei.server.ApiServer;

import java.util.function.BooleanSupplier;

/**
 * The backend stand-in, started once in the test JVM, and a wait on the main looper.
 */
public class TestServer {
    private static ApiServer server;

    /** Starts the server on first use and points the app's "liaohei.api" at it. */
    public static synchronized ApiServer start() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty("liaohei.api", server.baseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
