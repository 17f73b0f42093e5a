package com.zensavan.liaohei.db.Entity;

import io.objectbox.a.a;
import io.objectbox.a.g;
import io.objectbox.c_2;
import io.objectbox.h;
import io.objectbox.relation.ToOne;
import io.objectbox.relation.b;

/**
 * Entity info for BlackList. __ENTITY_ID and each property's second number repeat the numbers
 * given to the same names in MyObjectBox.getModel, so the two places change together.
 */
public final class BlackList_ implements c_2<BlackList> {
    public final static String __DB_NAME = "BlackList";

    public final static int __ENTITY_ID = 1;

    public final static String __ENTITY_NAME = "BlackList";

    public final static Class<BlackList> __ENTITY_CLASS = BlackList.class;

    public final static a<BlackList> __CURSOR_FACTORY = new BlackListCursor.Factory();

    final static BlackListIdGetter __ID_GETTER = new BlackListIdGetter();

    /**
     * The first argument is the position in __ALL_PROPERTIES, from id at 0 to userToOneId at 4.
     */
    public final static h id = new h(0, 1, long.class, "id", true, "id");

    public final static h userId = new h(1, 2, String.class, "userId");

    public final static h status = new h(2, 3, String.class, "status");

    public final static h timestamp = new h(3, 4, Long.class, "timestamp");

    /**
     * Holds the target id of userToOne; BlackListCursor.put writes getTargetId() into it.
     */
    public final static h userToOneId = new h(4, 5, long.class, "userToOneId");

    /**
     * The order must match the first constructor argument of each entry.
     */
    public final static h[] __ALL_PROPERTIES = new h[]{
            id,
            userId,
            status,
            timestamp,
            userToOneId
    };

    public final static h __ID_PROPERTY = id;

    public final static BlackList_ __INSTANCE = new BlackList_();

    /**
     * Links the userToOne field of BlackList to User; the accessor returns that field as is.
     */
    public final static b<User> userToOne = new b<>(__INSTANCE,
            User_.__INSTANCE,
            null,
            new g<BlackList>() {
                @Override
                public ToOne<User> getToOne(BlackList entity) {
                    return entity.userToOne;
                }
            });

    @Override
    public Class<BlackList> getEntityClass() {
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
    public a<BlackList> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public io.objectbox.a.b<BlackList> getIdGetter() {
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
     * Returns getId(), the long id property, for both the cursor and the store.
     */
    static final class BlackListIdGetter implements io.objectbox.a.b<BlackList> {
        @Override
        public long getId(BlackList object) {
            return object.getId();
        }
    }

}
