/*
 * Stores profiles as ObjectBox User entities, found by their userid string rather than the store
 * id. init must run before any other call, since box stays null until then.
 */
package com.zensavan.liaohei;

import com.google.gson.Gson;
import com.zensavan.liaohei.data.response.UserInfoResponse;
import com.zensavan.liaohei.db.Entity.User;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * Users' profiles kept in the ObjectBox store, one per userid. save and setUserInfo are the same
 * call under two names.
 */
public class UserInfoCache {
    private static final UserInfoCache instance = new UserInfoCache();
    private static final Gson gson = new Gson();
    private Box<User> box;

    public static UserInfoCache getInstance() {
        return instance;
    }

    public static void init(BoxStore store) {
        instance.box = store.boxFor(User.class);
    }

    /**
     * The bean has the entity's fields under the same names, so JSON copies one into the other.
     */
    public void save(UserInfoResponse.UserinfoBean info) {
        // The JSON round trip leaves unset any field whose name differs between the two classes,
        // and it does so without error.
        saveUser(gson.fromJson(gson.toJson(info), User.class));
    }

    public void setUserInfo(UserInfoResponse.UserinfoBean info) {
        save(info);
    }

    /**
     * Replaces the stored profile of the same userid.
     */
    public void saveUser(User user) {
        User old = getUser(user.getUserid());
        // Reusing the stored id makes put overwrite; id 0 makes ObjectBox add a new object. For
        // example, a stored userid "7" with id 3 gives the new object id 3.
        user.id = old != null ? old.id : 0;
        box.put(user);
    }

    public User getUser(String userid) {
        // Scans every stored user in a line; the first match wins, and a null userid never
        // matches.
        for (User user : box.getAll()) {
            if (user.getUserid() != null && user.getUserid().equals(userid)) {
                return user;
            }
        }
        return null;
    }

    public void clear() {
        box.removeAll();
    }
}
