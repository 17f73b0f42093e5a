package com.zensavan.liaohei.db.Entity;

import io.objectbox.a.a;
import io.objectbox.a.b;
import io.objectbox.c_2;
import io.objectbox.h;

/**
 * ObjectBox Entity properties for {@link User}.
 */
public final class User_ implements c_2<User> {
    /**
     * __DB_NAME, __ENTITY_NAME, getEntityName and getDbName all give "User". The methods return
     * the literal instead of the constants, so a rename must change all four.
     */
    public static final String __DB_NAME = "User";

    /**
     * getEntityId returns 4 as a literal, so keep it equal to this constant.
     */
    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "User";

    public static final Class<User> __ENTITY_CLASS = User.class;

    /**
     * One factory is shared by every cursor opened for User, and it holds no state.
     */
    public static final a<User> __CURSOR_FACTORY = new UserCursor.Factory();

    static final UserIdGetter __ID_GETTER = new UserIdGetter();

    /**
     * Reads the public id field directly, not through an accessor, so the field must stay visible
     * to this package.
     */
    static final class UserIdGetter implements b<User> {
        @Override
        public long getId(User entity) {
            return entity.id;
        }
    }

    /**
     * This is the only property built with the extra arguments, and it is also exposed as
     * __ID_PROPERTY below.
     */
    public static final h id = new h(0, 1, long.class, "id", true, "id");

    /**
     * UserCursor reads each of these fields' id into its own static constants. Removing or
     * renaming one here breaks that class as well.
     */
    public static final h userid = new h(1, 2, String.class, "userid");

    public static final h Status = new h(2, 4, String.class, "Status");

    public static final h Icon = new h(3, 5, String.class, "Icon");

    public static final h Nickname = new h(4, 6, String.class, "Nickname");

    public static final h Sex = new h(5, 7, String.class, "Sex");

    public static final h Age = new h(6, 8, String.class, "Age");

    public static final h Height = new h(7, 9, String.class, "Height");

    public static final h Chest = new h(8, 10, String.class, "Chest");

    public static final h Hobby = new h(9, 11, String.class, "Hobby");

    public static final h Job = new h(10, 12, String.class, "Job");

    public static final h Ability = new h(11, 13, String.class, "Ability");

    public static final h Txtsign = new h(12, 14, String.class, "Txtsign");

    public static final h Voicesign = new h(13, 15, String.class, "Voicesign");

    public static final h City = new h(14, 16, String.class, "City");

    public static final h Birthday = new h(15, 17, String.class, "Birthday");

    public static final h Charm = new h(16, 18, String.class, "Charm");

    public static final h Incom = new h(17, 19, String.class, "Incom");

    public static final h Point = new h(18, 20, String.class, "Point");

    public static final h Wealth = new h(19, 21, String.class, "Wealth");

    public static final h Follow = new h(20, 22, String.class, "Follow");

    public static final h Fans = new h(21, 23, String.class, "Fans");

    public static final h Vorates = new h(22, 24, String.class, "Vorates");

    public static final h Vostatus = new h(23, 25, String.class, "Vostatus");

    public static final h Voicecalltime = new h(24, 26, String.class, "Voicecalltime");

    public static final h Virates = new h(25, 27, String.class, "Virates");

    public static final h Vistatus = new h(26, 28, String.class, "Vistatus");

    public static final h Videocalltime = new h(27, 29, String.class, "Videocalltime");

    public static final h Chatstatus = new h(28, 30, String.class, "Chatstatus");

    public static final h Chatforbid = new h(29, 31, String.class, "Chatforbid");

    public static final h Isauth = new h(30, 32, String.class, "Isauth");

    public static final h Isdate = new h(31, 33, String.class, "Isdate");

    public static final h Ismarital = new h(32, 34, String.class, "Ismarital");

    public static final h Isfollow = new h(33, 35, String.class, "Isfollow");

    public static final h Isvip = new h(34, 36, String.class, "Isvip");

    public static final h Vipexpired = new h(35, 37, String.class, "Vipexpired");

    public static final h Ispay = new h(36, 38, String.class, "Ispay");

    public static final h Callpraise = new h(37, 39, String.class, "Callpraise");

    public static final h Callsuccesrate = new h(38, 40, String.class, "Callsuccesrate");

    public static final h Secretphoto = new h(39, 41, String.class, "Secretphoto");

    public static final h Secretvideo = new h(40, 42, String.class, "Secretvideo");

    /**
     * The order follows the declarations above. The array must stay below those fields: static
     * initializers run top to bottom, so a property declared after it would be stored here as
     * null.
     */
    public static final h[] __ALL_PROPERTIES = new h[]{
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

    public static final h __ID_PROPERTY = id;

    /**
     * This instance is stateless, and UserCursor passes it to its superclass constructor.
     */
    public static final User_ __INSTANCE = new User_();

    @Override
    public Class<User> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "User";
    }

    @Override
    public int getEntityId() {
        return 4;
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
    public b<User> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public a<User> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "User";
    }
}
