/*
 * Describes the Friend entity to ObjectBox. It holds thirteen Property descriptors with key as the
 * id property, the cursor factory, the id getter and the to-one relation to User. The EntityInfo
 * methods only return these static constants. FriendCursor takes its property ids from them, and
 * MyObjectBox registers __INSTANCE with the store builder.
 */
package com.zensavan.liaohei.db.Entity;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;
import io.objectbox.relation.RelationInfo;

public final class Friend_ implements EntityInfo<Friend> {
    public final static String __DB_NAME = "Friend";

    /**
     * Matches the entity id MyObjectBox gives Friend in its model.
     */
    public final static int __ENTITY_ID = 2;

    public final static String __ENTITY_NAME = "Friend";

    public final static Class<Friend> __ENTITY_CLASS = Friend.class;

    public final static CursorFactory<Friend> __CURSOR_FACTORY = new FriendCursor.Factory();

    /**
     * Package-private so FriendCursor can reuse this single instance.
     */
    final static FriendIdGetter __ID_GETTER = new FriendIdGetter();

    /**
     * key, not the String id, is the long id property; __ID_PROPERTY and FriendIdGetter both use
     * it.
     */
    public final static Property key = new Property(0, 1, long.class, "key", true, "key");

    /**
     * An ordinary String column. Its numbers place it at index 1 in __ALL_PROPERTIES, with id 2,
     * the id the model gives property "id".
     */
    public final static Property id = new Property(1, 2, String.class, "id");

    public final static Property name = new Property(2, 3, String.class, "name");

    public final static Property portraitStr = new Property(3, 4, String.class, "portraitStr");

    public final static Property displayName = new Property(4, 5, String.class, "displayName");

    public final static Property region = new Property(5, 6, String.class, "region");

    public final static Property phoneNumber = new Property(6, 7, String.class, "phoneNumber");

    public final static Property status = new Property(7, 8, String.class, "status");

    /**
     * Boxed Long so it can be null; FriendCursor then sends id 0 and value 0 for it.
     */
    public final static Property timestamp = new Property(8, 9, Long.class, "timestamp");

    public final static Property letters = new Property(9, 10, String.class, "letters");

    public final static Property nameSpelling = new Property(10, 11, String.class, "nameSpelling");

    public final static Property displayNameSpelling = new Property(11, 12, String.class, "displayNameSpelling");

    /**
     * Holds the User id targeted by userToOne; the model declares it with index id 2.
     */
    public final static Property userToOneId = new Property(12, 13, long.class, "userToOneId");

    /**
     * Listed in the order of each Property's first constructor number, 0 through 12.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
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

    public final static Property __ID_PROPERTY = key;

    /**
     * Must stay above userToOne, which receives it, because static fields initialize top to
     * bottom.
     */
    public final static Friend_ __INSTANCE = new Friend_();

    public final static RelationInfo<User> userToOne = new RelationInfo<>(__INSTANCE,
            User_.__INSTANCE,
            null,
            new ToOneGetter<Friend>() {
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
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<Friend> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Friend> getIdGetter() {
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

    /**
     * Reads the public key field directly, because Friend's getId returns the String id instead of
     * the key.
     */
    static final class FriendIdGetter implements IdGetter<Friend> {
        @Override
        public long getId(Friend object) {
            return object.key;
        }
    }

}
