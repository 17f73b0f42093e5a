/*
 * Writes Friend objects into the ObjectBox store, keyed by the long key field rather than the
 * String id. put first saves a related User that still needs saving. It then sends twelve data
 * properties in three ordered collect calls: two collect400000 calls of four strings each, then
 * collect313311 with the last two strings, the timestamp and the userToOne target id. The key
 * returned by the last call is stored on the entity before the entity is attached to the store.
 */
package com.zensavan.liaohei.db.Entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor for "Friend".
 */
public final class FriendCursor extends Cursor<Friend> {
    private static final Friend_.FriendIdGetter ID_GETTER = Friend_.__ID_GETTER;

    /**
     * Property id of the String field named id, not of the key that serves as the entity's id.
     */
    private final static int __ID_id = Friend_.id.id;

    private final static int __ID_name = Friend_.name.id;

    private final static int __ID_portraitStr = Friend_.portraitStr.id;

    private final static int __ID_displayName = Friend_.displayName.id;

    private final static int __ID_region = Friend_.region.id;

    private final static int __ID_phoneNumber = Friend_.phoneNumber.id;

    private final static int __ID_status = Friend_.status.id;

    private final static int __ID_timestamp = Friend_.timestamp.id;

    private final static int __ID_letters = Friend_.letters.id;

    private final static int __ID_nameSpelling = Friend_.nameSpelling.id;

    private final static int __ID_displayNameSpelling = Friend_.displayNameSpelling.id;

    private final static int __ID_userToOneId = Friend_.userToOneId.id;

    public FriendCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Friend_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Friend entity) {
        // Returns the long key, as Friend_.FriendIdGetter reads entity.key directly.
        return ID_GETTER.getId(entity);
    }


    @Override
    public final long put(Friend entity) {
        // call to-one puts before, so that ID properties are filled
        ToOne<User> userToOne = entity.userToOne;
        // The User cursor is closed in finally, even when putting the relation target throws.
        if (userToOne != null && userToOne.internalRequiresPutTarget()) {
            Cursor<User> targetCursor = getRelationTargetCursor(User.class);
            try {
                userToOne.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }


        String id = entity.getId();
        int __id1 = id != null ? __ID_id : 0;
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;
        String portraitStr = entity.getPortraitStr();
        int __id3 = portraitStr != null ? __ID_portraitStr : 0;
        String displayName = entity.getDisplayName();
        int __id4 = displayName != null ? __ID_displayName : 0;

        // Opens the put with flags 1 and a 0 id. Each collect400000 call has four string slots, so
        // the ten strings are split four, four and two across the calls.
        collect400000(cursor, 0, 1, __id1, id, __id2, name, __id3, portraitStr, __id4, displayName);

        String region = entity.getRegion();
        String phoneNumber = entity.getPhoneNumber();
        String status = entity.getStatus();
        int __id5 = region != null ? __ID_region : 0;
        int __id6 = phoneNumber != null ? __ID_phoneNumber : 0;
        int __id7 = status != null ? __ID_status : 0;
        String letters = entity.getLetters();
        int __id8 = letters != null ? __ID_letters : 0;

        // Flags 0 neither starts nor completes the put, so this call must stay between the opening
        // call and the completing one.
        collect400000(cursor, 0, 0, __id5, region, __id6, phoneNumber, __id7, status, __id8, letters);

        String nameSpelling = entity.getNameSpelling();
        String displaNameSpelling = entity.getDisplayNameSpelling();
        Long timestamp = entity.getTimestamp();

        int __id9 = nameSpelling != null ? __ID_nameSpelling : 0;
        int __id10 = displaNameSpelling != null ? __ID_displayNameSpelling : 0;
        // timestamp is a boxed Long. When it is null the id is 0 and the literal 0 is sent, which
        // avoids unboxing a null.
        int __id11 = timestamp != null ? __ID_timestamp : 0;

        // flags 2: completes the put started by the first collect400000 call
        entity.key = collect313311(cursor, entity.key,
                2, __id9, nameSpelling, __id10, displaNameSpelling, 0, null, 0, null,
                __id11, __id11 != 0 ? timestamp : 0,
                __ID_userToOneId, entity.userToOne.getTargetId(), 0, 0L,
                0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);


        // entity.key now holds the key the store returned, so a later put of this object carries
        // that key, and put returns the same value.
        attachEntity(entity);
        return entity.key;
    }

    private void attachEntity(Friend entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    static final class Factory implements CursorFactory<Friend> {
        @Override
        public Cursor<Friend> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new FriendCursor(tx, cursorHandle, boxStore);
        }
    }
}
