package com.zensavan.liaohei.db.Entity;

import io.objectbox.a.a;
import io.objectbox.a.g;
import io.objectbox.c_2;
import io.objectbox.h;
import io.objectbox.relation.ToOne;
import io.objectbox.relation.b;

/**
 * Entity info for Friend, entity number 2 in MyObjectBox.getModel. Each property's second number
 * must match the number given to the same name there.
 */
public final class Friend_ implements c_2<Friend> {
    public final static String __DB_NAME = "Friend";

    public final static int __ENTITY_ID = 2;

    public final static String __ENTITY_NAME = "Friend";

    public final static Class<Friend> __ENTITY_CLASS = Friend.class;

    public final static a<Friend> __CURSOR_FACTORY = new FriendCursor.Factory();

    final static FriendIdGetter __ID_GETTER = new FriendIdGetter();

    /**
     * key, not the String id, is the id property (see __ID_PROPERTY) and is what FriendIdGetter
     * returns.
     */
    public final static h key = new h(0, 1, long.class, "key", true, "key");

    /**
     * Plain String property, stored like name or region.
     */
    public final static h id = new h(1, 2, String.class, "id");

    public final static h name = new h(2, 3, String.class, "name");

    public final static h portraitStr = new h(3, 4, String.class, "portraitStr");

    public final static h displayName = new h(4, 5, String.class, "displayName");

    public final static h region = new h(5, 6, String.class, "region");

    public final static h phoneNumber = new h(6, 7, String.class, "phoneNumber");

    public final static h status = new h(7, 8, String.class, "status");

    public final static h timestamp = new h(8, 9, Long.class, "timestamp");

    public final static h letters = new h(9, 10, String.class, "letters");

    public final static h nameSpelling = new h(10, 11, String.class, "nameSpelling");

    public final static h displayNameSpelling = new h(11, 12, String.class, "displayNameSpelling");

    /**
     * Last property: position 12, number 13, matching the 13 on Friend's entity line in
     * MyObjectBox.getModel.
     */
    public final static h userToOneId = new h(12, 13, long.class, "userToOneId");

    /**
     * The order matches the first constructor argument of each entry, 0 through 12.
     */
    public final static h[] __ALL_PROPERTIES = new h[]{
            key,
            id,
            name,
            portraitStr,
            displayName,
            region,
            phoneNumber,
            status,
            timestamp,
            letters,
            nameSpelling,
            displayNameSpelling,
            userToOneId
    };

    public final static h __ID_PROPERTY = key;

    public final static Friend_ __INSTANCE = new Friend_();

    public final static b<User> userToOne = new b<>(__INSTANCE,
            User_.__INSTANCE,
            null,
            new g<Friend>() {
                @Override
                public ToOne<User> getToOne(Friend entity) {
                    return entity.userToOne;
                }
            });

    @Override
    public Class<Friend> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public h[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public h getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public a<Friend> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public io.objectbox.a.b<Friend> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    static final class FriendIdGetter implements io.objectbox.a.b<Friend> {
        @Override
        public long getId(Friend object) {
            // Reads the key field directly; Friend.getId() returns the String id instead.
            return object.key;
        }
    }

}
