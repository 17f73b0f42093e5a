/*
 * Saves any object as Gson JSON in the "data_cache" preferences file and reads it back with a Type
 * the caller gives.
 */
package com.zensavan.liaohei.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Objects kept as Gson JSON under a key, to show when a load fails.
 */
public class DataCache {
    private static final Gson gson = new Gson();
    private final SharedPreferences store;

    private DataCache(Context context) {
        store = context.getSharedPreferences("data_cache", Context.MODE_PRIVATE);
    }

    public static DataCache getInstance(Context context) {
        // Returns a new wrapper on each call; all of them use the same named preferences file.
        return new DataCache(context.getApplicationContext());
    }

    public void put(String key, Object value) {
        store.edit().putString(key, gson.toJson(value)).apply();
    }

    /**
     * null when nothing is stored under the key.
     */
    public <T> T get(String key, Type type) {
        String json = store.getString(key, null);
        // For generic values such as lists, pass a TypeToken's getType(), since a raw class loses
        // the element type.
        return json == null ? null : gson.<T>fromJson(json, type);
    }
}
