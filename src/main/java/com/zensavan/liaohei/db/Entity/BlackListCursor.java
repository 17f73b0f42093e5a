/*
 * Writes BlackList objects into the ObjectBox store. put first saves a related User that still
 * needs saving, through a cursor for the User box. It then passes the non-null BlackList fields
 * and the relation's target id to collect313311 in one call. Finally it writes the returned id
 * back into the object and attaches the object to the store. BlackList_ hands the nested Factory
 * to ObjectBox, which uses it to create this cursor for a transaction.
 */
package com.zensavan.liaohei.db.Entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor for "BlackList".
 */
public final class BlackListCursor extends Cursor<BlackList> {

    /**
     * Shares the getter BlackList_ exposes, so getId reads the same value that put later sets with
     * setId.
     */
    private static final BlackList_.BlackListIdGetter ID_GETTER = BlackList_.__ID_GETTER;

    /**
     * put passes 0 in place of one of these ids when the matching value is null, so a null field
     * is not sent under its property id.
     */
    private final static int __ID_userId = BlackList_.userId.id;

    private final static int __ID_status = BlackList_.status.id;

    private final static int __ID_timestamp = BlackList_.timestamp.id;

    private final static int __ID_userToOneId = BlackList_.userToOneId.id;

    public BlackListCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BlackList_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BlackList entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BlackList entity) {
        // call to-one puts before, so that ID properties are filled
        ToOne<User> userToOne = entity.userToOne;
        // The target is put only when the relation reports it needs it. The User cursor is closed
        // in finally, even if that put throws.
        if (userToOne != null && userToOne.internalRequiresPutTarget()) {
            Cursor<User> targetCursor = getRelationTargetCursor(User.class);
            try {
                userToOne.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String userId = entity.getUserId();
        int __id1 = userId != null ? __ID_userId : 0;
        String status = entity.getStatus();
        int __id2 = status != null ? __ID_status : 0;
        Long timestamp = entity.getTimestamp();
        // timestamp is a boxed Long. When it is null the id is 0 and the literal 0 is passed
        // instead of the value, because unboxing a null Long would throw.
        int __id3 = timestamp != null ? __ID_timestamp : 0;

        // flags 3: first and complete put in a single call
        long __assignedId = collect313311(cursor, entity.getId(),
                3, __id1, userId, __id2, status, 0, null, 0, null,
                __id3, __id3 != 0 ? timestamp : 0,
                __ID_userToOneId, entity.userToOne.getTargetId(), 0, 0L,
                0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // A later put of the same object then carries this id instead of the one it had before.
        entity.setId(__assignedId);

        attachEntity(entity);
        return __assignedId;
    }

    private void attachEntity(BlackList entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    static final class Factory implements CursorFactory<BlackList> {
        @Override
        public Cursor<BlackList> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new BlackListCursor(tx, cursorHandle, boxStore);
        }
    }
}
