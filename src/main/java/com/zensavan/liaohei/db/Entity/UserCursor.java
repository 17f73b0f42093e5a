/*
 * Maps a User object onto ObjectBox's native storage calls so the database can write it. The
 * nested Factory builds a UserCursor for each transaction, and the constructor hands the base
 * Cursor the User_ metadata. put reads the 40 string fields and pairs each with its property id
 * from User_. It sends them in ten calls of four values each: the first call opens the record, the
 * middle ones add to it, and only the last passes the key and receives the stored id. A null field
 * is sent with id 0 rather than its property id.
 */
package com.zensavan.liaohei.db.Entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for {@link User}. Generated code.
 */
@SuppressWarnings("unused")
public final class UserCursor extends Cursor<User> {
    /**
     * Reached through User_.__CURSOR_FACTORY, so ObjectBox can create a typed cursor from a
     * transaction, a native cursor handle and the store without knowing this class directly.
     */
    static final class Factory implements CursorFactory<User> {
        @Override
        public Cursor<User> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserCursor(tx, cursor, boxStore);
        }
    }
    /**
     * Reads the id straight from the entity's id field, so getId and put see the same value that
     * put later overwrites.
     */
    private static final User_.UserIdGetter ID_GETTER = User_.__ID_GETTER;
    /**
     * Property ids are copied out of User_ once when the class loads, so put uses plain ints. For
     * example __ID_userid is 2, __ID_Status is 4 and __ID_Secretvideo is 42, as declared in User_.
     */
    private final static int __ID_userid = User_.userid.id;
    private final static int __ID_Status = User_.Status.id;
    private final static int __ID_Icon = User_.Icon.id;
    private final static int __ID_Nickname = User_.Nickname.id;
    private final static int __ID_Sex = User_.Sex.id;
    private final static int __ID_Age = User_.Age.id;
    private final static int __ID_Height = User_.Height.id;
    private final static int __ID_Chest = User_.Chest.id;
    private final static int __ID_Hobby = User_.Hobby.id;
    private final static int __ID_Job = User_.Job.id;
    private final static int __ID_Ability = User_.Ability.id;
    private final static int __ID_Txtsign = User_.Txtsign.id;
    private final static int __ID_Voicesign = User_.Voicesign.id;
    private final static int __ID_City = User_.City.id;
    private final static int __ID_Birthday = User_.Birthday.id;
    private final static int __ID_Charm = User_.Charm.id;
    private final static int __ID_Incom = User_.Incom.id;
    private final static int __ID_Point = User_.Point.id;
    private final static int __ID_Wealth = User_.Wealth.id;
    private final static int __ID_Follow = User_.Follow.id;
    private final static int __ID_Fans = User_.Fans.id;
    private final static int __ID_Vorates = User_.Vorates.id;
    private final static int __ID_Vostatus = User_.Vostatus.id;
    private final static int __ID_Voicecalltime = User_.Voicecalltime.id;
    private final static int __ID_Virates = User_.Virates.id;
    private final static int __ID_Vistatus = User_.Vistatus.id;
    private final static int __ID_Videocalltime = User_.Videocalltime.id;
    private final static int __ID_Chatstatus = User_.Chatstatus.id;
    private final static int __ID_Chatforbid = User_.Chatforbid.id;
    private final static int __ID_Isauth = User_.Isauth.id;
    private final static int __ID_Isdate = User_.Isdate.id;
    private final static int __ID_Ismarital = User_.Ismarital.id;
    private final static int __ID_Isfollow = User_.Isfollow.id;
    private final static int __ID_Isvip = User_.Isvip.id;
    private final static int __ID_Vipexpired = User_.Vipexpired.id;
    private final static int __ID_Ispay = User_.Ispay.id;
    private final static int __ID_Callpraise = User_.Callpraise.id;
    private final static int __ID_Callsuccesrate = User_.Callsuccesrate.id;
    private final static int __ID_Secretphoto = User_.Secretphoto.id;
    private final static int __ID_Secretvideo = User_.Secretvideo.id;

    /**
     * Passes User_.__INSTANCE so the base Cursor knows the entity's properties and id property.
     * The transaction and handle come from the Factory.
     */
    public UserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, User_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(User entity) {
        // Returns 0 for an object that has not been stored yet, which is the case put treats as
        // new.
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table and also fills the ID property of the object,
     * if it has not been set before (ID property == 0).
     *
     * @return The ID of the object within its database table.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final long put(User entity) {
        // The first three values are read directly from public fields and the rest through
        // getters. Any change to how User exposes them must be made here as well.
        String userid = entity.userid;
        // A null value is paired with 0 instead of its property id, so only non-null strings are
        // sent under their property id.
        int __id1 = userid != null ? __ID_userid : 0;
        String status = entity.Status;
        int __id2 = status != null ? __ID_Status : 0;
        String icon = entity.Icon;
        int __id3 = icon != null ? __ID_Icon : 0;
        String nickname = entity.getNickname();
        int __id4 = nickname != null ? __ID_Nickname : 0;
        // first chunk of the put
        collect400000(cursor, 0, 1, __id1, userid, __id2, status, __id3, icon, __id4, nickname);
        // Middle chunks pass key 0 and flags 0: they only add values to the record opened by the
        // first call and neither start nor finish it.
        String sex = entity.getSex();
        int __id5 = sex != null ? __ID_Sex : 0;
        String age = entity.getAge();
        int __id6 = age != null ? __ID_Age : 0;
        String height = entity.getHeight();
        int __id7 = height != null ? __ID_Height : 0;
        String chest = entity.getChest();
        int __id8 = chest != null ? __ID_Chest : 0;
        // Each chunk carries exactly four id/value pairs. Moving a field between chunks is
        // harmless, but the first chunk must keep flag 1 and the last must keep flag 2.
        collect400000(cursor, 0, 0, __id5, sex, __id6, age, __id7, height, __id8, chest);
        String hobby = entity.getHobby();
        int __id9 = hobby != null ? __ID_Hobby : 0;
        String job = entity.getJob();
        int __id10 = job != null ? __ID_Job : 0;
        String ability = entity.getAbility();
        int __id11 = ability != null ? __ID_Ability : 0;
        String txtsign = entity.getTxtsign();
        int __id12 = txtsign != null ? __ID_Txtsign : 0;
        collect400000(cursor, 0, 0, __id9, hobby, __id10, job, __id11, ability, __id12, txtsign);
        String voicesign = entity.getVoicesign();
        int __id13 = voicesign != null ? __ID_Voicesign : 0;
        String city = entity.getCity();
        int __id14 = city != null ? __ID_City : 0;
        String birthday = entity.getBirthday();
        int __id15 = birthday != null ? __ID_Birthday : 0;
        String charm = entity.getCharm();
        int __id16 = charm != null ? __ID_Charm : 0;
        collect400000(cursor, 0, 0, __id13, voicesign, __id14, city, __id15, birthday, __id16, charm);
        String incom = entity.getIncom();
        int __id17 = incom != null ? __ID_Incom : 0;
        String point = entity.getPoint();
        int __id18 = point != null ? __ID_Point : 0;
        String wealth = entity.getWealth();
        int __id19 = wealth != null ? __ID_Wealth : 0;
        String follow = entity.getFollow();
        int __id20 = follow != null ? __ID_Follow : 0;
        collect400000(cursor, 0, 0, __id17, incom, __id18, point, __id19, wealth, __id20, follow);
        String fans = entity.getFans();
        int __id21 = fans != null ? __ID_Fans : 0;
        String vorates = entity.getVorates();
        int __id22 = vorates != null ? __ID_Vorates : 0;
        String vostatus = entity.getVostatus();
        int __id23 = vostatus != null ? __ID_Vostatus : 0;
        String voicecalltime = entity.getVoicecalltime();
        int __id24 = voicecalltime != null ? __ID_Voicecalltime : 0;
        // Fields 21 to 24, from fans through voicecalltime, follow the same null-to-0 rule as the
        // chunks before them.
        collect400000(cursor, 0, 0, __id21, fans, __id22, vorates, __id23, vostatus, __id24, voicecalltime);
        String virates = entity.getVirates();
        int __id25 = virates != null ? __ID_Virates : 0;
        String vistatus = entity.getVistatus();
        int __id26 = vistatus != null ? __ID_Vistatus : 0;
        String videocalltime = entity.getVideocalltime();
        int __id27 = videocalltime != null ? __ID_Videocalltime : 0;
        String chatstatus = entity.getChatstatus();
        int __id28 = chatstatus != null ? __ID_Chatstatus : 0;
        collect400000(cursor, 0, 0, __id25, virates, __id26, vistatus, __id27, videocalltime, __id28, chatstatus);
        String chatforbid = entity.getChatforbid();
        int __id29 = chatforbid != null ? __ID_Chatforbid : 0;
        String isauth = entity.getIsauth();
        int __id30 = isauth != null ? __ID_Isauth : 0;
        String isdate = entity.getIsdate();
        int __id31 = isdate != null ? __ID_Isdate : 0;
        String ismarital = entity.getIsmarital();
        int __id32 = ismarital != null ? __ID_Ismarital : 0;
        collect400000(cursor, 0, 0, __id29, chatforbid, __id30, isauth, __id31, isdate, __id32, ismarital);
        String isfollow = entity.getIsfollow();
        int __id33 = isfollow != null ? __ID_Isfollow : 0;
        String isvip = entity.getIsvip();
        int __id34 = isvip != null ? __ID_Isvip : 0;
        String vipexpired = entity.getVipexpired();
        int __id35 = vipexpired != null ? __ID_Vipexpired : 0;
        String ispay = entity.getIspay();
        int __id36 = ispay != null ? __ID_Ispay : 0;
        collect400000(cursor, 0, 0, __id33, isfollow, __id34, isvip, __id35, vipexpired, __id36, ispay);
        // These four are held back for the closing call, because only that call carries entity.id
        // and returns the stored id.
        String callpraise = entity.getCallpraise();
        int __id37 = callpraise != null ? __ID_Callpraise : 0;
        String callsuccesrate = entity.getCallsuccesrate();
        int __id38 = callsuccesrate != null ? __ID_Callsuccesrate : 0;
        String secretphoto = entity.getSecretphoto();
        int __id39 = secretphoto != null ? __ID_Secretphoto : 0;
        String secretvideo = entity.getSecretvideo();
        int __id40 = secretvideo != null ? __ID_Secretvideo : 0;

        // last chunk completes the put and yields the assigned id
        long __assignedId = collect400000(cursor, entity.id, 2, __id37, callpraise, __id38, callsuccesrate, __id39, secretphoto, __id40, secretvideo);
        // Writing the id back means a second put of the same object updates the record instead of
        // inserting a new one. For example, a new User with id 0 that is assigned 17 will pass 17
        // as its key next time.
        entity.id = __assignedId;
        return __assignedId;
    }
}
