/*
 * Describes the User entity to ObjectBox: its name, entity id, its 41 properties, which property
 * is the id, how to read the id, and which cursor factory to use. Each Property pairs a position
 * in __ALL_PROPERTIES with a property id; UserCursor copies the property ids into its put calls.
 * The static fields are shared, and the getters on the single __INSTANCE simply return them. The
 * constants and the literal values the getters return must agree.
 */
package com.zensavan.liaohei.db.Entity;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * ObjectBox Entity properties for {@link User}.
 */
public final class User_ implements EntityInfo<User> {
    /**
     * Matches __ENTITY_NAME and the literal returned by getDbName and getEntityName. Change all of
     * them together.
     */
    public static final String __DB_NAME = "User";

    /**
     * getEntityId returns the literal 4 rather than this field, so both values must stay equal.
     */
    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "User";

    public static final Class<User> __ENTITY_CLASS = User.class;

    /**
     * Creating the factory does not touch UserCursor's own static fields, so User_ can finish
     * loading before UserCursor reads property ids from it.
     */
    public static final CursorFactory<User> __CURSOR_FACTORY = new UserCursor.Factory();

    static final UserIdGetter __ID_GETTER = new UserIdGetter();

    /**
     * Returns the raw id field, so an unsaved User reports 0.
     */
    static final class UserIdGetter implements IdGetter<User> {
        @Override
        public long getId(User entity) {
            return entity.id;
        }
    }

    /**
     * Arguments are position, property id, Java type, field name, whether it is the id property,
     * and stored name. Only this property sets the id flag, and __ID_PROPERTY points to it.
     */
    public static final Property id = new Property(0, 1, long.class, "id", true, "id");

    /**
     * Property ids skip 3: userid is 2 and Status is 4, while positions run without gaps from 0 to
     * 40. UserCursor's put uses the ids, not the positions.
     */
    public static final Property userid = new Property(1, 2, String.class, "userid");

    public static final Property Status = new Property(2, 4, String.class, "Status");

    public static final Property Icon = new Property(3, 5, String.class, "Icon");

    public static final Property Nickname = new Property(4, 6, String.class, "Nickname");

    public static final Property Sex = new Property(5, 7, String.class, "Sex");

    public static final Property Age = new Property(6, 8, String.class, "Age");

    public static final Property Height = new Property(7, 9, String.class, "Height");

    public static final Property Chest = new Property(8, 10, String.class, "Chest");

    public static final Property Hobby = new Property(9, 11, String.class, "Hobby");

    public static final Property Job = new Property(10, 12, String.class, "Job");

    public static final Property Ability = new Property(11, 13, String.class, "Ability");

    public static final Property Txtsign = new Property(12, 14, String.class, "Txtsign");

    public static final Property Voicesign = new Property(13, 15, String.class, "Voicesign");

    public static final Property City = new Property(14, 16, String.class, "City");

    public static final Property Birthday = new Property(15, 17, String.class, "Birthday");

    public static final Property Charm = new Property(16, 18, String.class, "Charm");

    public static final Property Incom = new Property(17, 19, String.class, "Incom");

    public static final Property Point = new Property(18, 20, String.class, "Point");

    public static final Property Wealth = new Property(19, 21, String.class, "Wealth");

    public static final Property Follow = new Property(20, 22, String.class, "Follow");

    public static final Property Fans = new Property(21, 23, String.class, "Fans");

    public static final Property Vorates = new Property(22, 24, String.class, "Vorates");

    public static final Property Vostatus = new Property(23, 25, String.class, "Vostatus");

    public static final Property Voicecalltime = new Property(24, 26, String.class, "Voicecalltime");

    public static final Property Virates = new Property(25, 27, String.class, "Virates");

    public static final Property Vistatus = new Property(26, 28, String.class, "Vistatus");

    public static final Property Videocalltime = new Property(27, 29, String.class, "Videocalltime");

    public static final Property Chatstatus = new Property(28, 30, String.class, "Chatstatus");

    public static final Property Chatforbid = new Property(29, 31, String.class, "Chatforbid");

    public static final Property Isauth = new Property(30, 32, String.class, "Isauth");

    public static final Property Isdate = new Property(31, 33, String.class, "Isdate");

    public static final Property Ismarital = new Property(32, 34, String.class, "Ismarital");

    public static final Property Isfollow = new Property(33, 35, String.class, "Isfollow");

    public static final Property Isvip = new Property(34, 36, String.class, "Isvip");

    public static final Property Vipexpired = new Property(35, 37, String.class, "Vipexpired");

    public static final Property Ispay = new Property(36, 38, String.class, "Ispay");

    public static final Property Callpraise = new Property(37, 39, String.class, "Callpraise");

    public static final Property Callsuccesrate = new Property(38, 40, String.class, "Callsuccesrate");

    public static final Property Secretphoto = new Property(39, 41, String.class, "Secretphoto");

    public static final Property Secretvideo = new Property(40, 42, String.class, "Secretvideo");

    /**
     * Array order follows the first constructor argument: id is at index 0 and Secretvideo at
     * index 40, 41 entries in all.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
        id,
        userid,
        Status,
        Icon,
        Nickname,
        Sex,
        Age,
        Height,
        Chest,
        Hobby,
        Job,
        Ability,
        Txtsign,
        Voicesign,
        City,
        Birthday,
        Charm,
        Incom,
        Point,
        Wealth,
        Follow,
        Fans,
        Vorates,
        Vostatus,
        Voicecalltime,
        Virates,
        Vistatus,
        Videocalltime,
        Chatstatus,
        Chatforbid,
        Isauth,
        Isdate,
        Ismarital,
        Isfollow,
        Isvip,
        Vipexpired,
        Ispay,
        Callpraise,
        Callsuccesrate,
        Secretphoto,
        Secretvideo
    };

    /**
     * Exposed through getIdProperty.
     */
    public static final Property __ID_PROPERTY = id;

    /**
     * Single instance that UserCursor's constructor passes to the base Cursor. All its getters
     * return static data.
     */
    public static final User_ __INSTANCE = new User_();

    @Override
    public Class<User> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // Literal copy of __ENTITY_NAME.
        return "User";
    }

    @Override
    public int getEntityId() {
        // Literal copy of __ENTITY_ID.
        return 4;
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
    public IdGetter<User> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<User> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        // Literal copy of __DB_NAME.
        return "User";
    }
}
