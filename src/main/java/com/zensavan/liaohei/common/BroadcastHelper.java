/*
 * Wraps LocalBroadcastManager so that each action has at most one receiver, kept in a map so it
 * can be unregistered by action name alone.
 */
package com.zensavan.liaohei.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app broadcasts by action name over LocalBroadcastManager. A value travels in the extra
 * "String".
 */
public class BroadcastHelper {
    private static BroadcastHelper instance;
    private final LocalBroadcastManager manager;
    private final Map<String, BroadcastReceiver> receivers = new HashMap<>();

    private BroadcastHelper(Context context) {
        // Holding the application context keeps the helper from holding on to a screen.
        manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static synchronized BroadcastHelper getInstance(Context context) {
        // Replaces the instance only when the manager for the app context differs from the one
        // held; the new instance starts with an empty receiver map.
        if (instance == null || instance.manager != LocalBroadcastManager.getInstance(context.getApplicationContext())) {
            instance = new BroadcastHelper(context);
        }
        return instance;
    }

    public void send(String action) {
        manager.sendBroadcast(new Intent(action));
    }

    /**
     * One receiver per action; registering again replaces the earlier one.
     */
    public void register(String action, BroadcastReceiver receiver) {
        // Unregistering first keeps the old receiver from still firing after the map has forgotten
        // it.
        unregister(action);
        receivers.put(action, receiver);
        manager.registerReceiver(receiver, new IntentFilter(action));
    }

    public void unregister(String action) {
        BroadcastReceiver receiver = receivers.remove(action);
        if (receiver != null) {
            manager.unregisterReceiver(receiver);
        }
    }
}
