/*
 * Describes the BlackList entity to ObjectBox. It holds the database name, the entity id, five
 * Property descriptors, the cursor factory, the id getter and the to-one relation to User. Every
 * EntityInfo method just returns one of these static constants. BlackListCursor reads property ids
 * from them, and MyObjectBox registers __INSTANCE with the store builder.
 */
package com.zensavan.liaohei.db.Entity;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;
import io.objectbox.relation.RelationInfo;

public final class BlackList_ implements EntityInfo<BlackList> {
    public final static String __DB_NAME = "BlackList";

    /**
     * Matches the entity id MyObjectBox gives BlackList in its model.
     */
    public final static int __ENTITY_ID = 1;

    public final static String __ENTITY_NAME = "BlackList";

    public final static Class<BlackList> __ENTITY_CLASS = BlackList.class;

    public final static CursorFactory<BlackList> __CURSOR_FACTORY = new BlackListCursor.Factory();

    /**
     * Package-private so BlackListCursor can reuse this single instance.
     */
    final static BlackListIdGetter __ID_GETTER = new BlackListIdGetter();

    /**
     * The first number equals the property's index in __ALL_PROPERTIES and the second the id
     * MyObjectBox assigns it. For example, userId is at index 1 and has id 2 in the model.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");

    public final static Property userId = new Property(1, 2, String.class, "userId");

    public final static Property status = new Property(2, 3, String.class, "status");

    public final static Property timestamp = new Property(3, 4, Long.class, "timestamp");

    /**
     * Holds the User id that userToOne points to; BlackListCursor fills it from
     * entity.userToOne.getTargetId() on every put.
     */
    public final static Property userToOneId = new Property(4, 5, long.class, "userToOneId");

    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            userId,
            status,
            timestamp,
            userToOneId
    };

    public final static Property __ID_PROPERTY = id;

    /**
     * Must stay above userToOne, which receives it: static fields initialize top to bottom, so
     * moving this below would hand the relation null.
     */
    public final static BlackList_ __INSTANCE = new BlackList_();

    /**
     * Links BlackList to User, and the anonymous getter returns an object's userToOne field.
     */
    public final static RelationInfo<User> userToOne = new RelationInfo<>(__INSTANCE,
            User_.__INSTANCE,
            null,
            new ToOneGetter<BlackList>() {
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
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<BlackList> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<BlackList> getIdGetter() {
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
     * Returns the long id that BlackListCursor.put sets after the store assigns it.
     */
    static final class BlackListIdGetter implements IdGetter<BlackList> {
        @Override
        public long getId(BlackList object) {
            return object.getId();
        }
    }

}
