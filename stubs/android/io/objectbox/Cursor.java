// Stands in for ObjectBox's io.objectbox.Cursor, written from the app's callers.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the generated cursors. A put sends its values in chunks of (property id, value)
 * pairs: flag 1 opens the row, flag 2 completes it and the store returns the row's id. An id
 * of 0 marks an empty slot.
 */
public abstract class Cursor<T> {
    private static final int FLAG_FIRST = 1;
    private static final int FLAG_COMPLETE = 2;

    protected final Transaction tx;
    /** Handle of this cursor, passed back to the collect calls. */
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    /** The store that put entities are attached to. */
    protected final BoxStore boxStoreForEntities;
    private Map<Integer, Object> row;
    private boolean closed;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    /**
     * Only two of ObjectBox's collect variants exist here, in Java rather than native code.
     */
    protected long collect400000(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2,
            int idStr3, String valueStr3, int idStr4, String valueStr4) {
        open(cursor, flags);
        add(idStr1, valueStr1);
        add(idStr2, valueStr2);
        add(idStr3, valueStr3);
        add(idStr4, valueStr4);
        return finish(keyIfComplete, flags);
    }

    /** Three strings, one byte array, three longs, three ints, one float, one double. */
    protected long collect313311(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
            int idBytes1, byte[] valueBytes1,
            int idLong1, long valueLong1, int idLong2, long valueLong2, int idLong3, long valueLong3,
            int idInt1, int valueInt1, int idInt2, int valueInt2, int idInt3, int valueInt3,
            int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        open(cursor, flags);
        add(idStr1, valueStr1);
        add(idStr2, valueStr2);
        add(idStr3, valueStr3);
        add(idBytes1, valueBytes1);
        add(idLong1, valueLong1);
        add(idLong2, valueLong2);
        add(idLong3, valueLong3);
        add(idInt1, valueInt1);
        add(idInt2, valueInt2);
        add(idInt3, valueInt3);
        add(idFloat1, valueFloat1);
        add(idDouble1, valueDouble1);
        return finish(keyIfComplete, flags);
    }

    /** A cursor for a relation's target entity, in this cursor's transaction. */
    protected <TARGET> Cursor<TARGET> getRelationTargetCursor(Class<TARGET> targetClass) {
        return boxStoreForEntities.cursorFor(tx, targetClass);
    }

    public void close() {
        closed = true;
        row = null;
    }

    private void open(long handle, int flags) {
        if (closed || handle != cursor) {
            throw new IllegalStateException("cursor " + handle + " is closed or not this one");
        }
        if ((flags & FLAG_FIRST) != 0) {
            row = new HashMap<>();
        } else if (row == null) {
            throw new IllegalStateException("no put open on " + entityInfo.getEntityName());
        }
    }

    private void add(int propertyId, Object value) {
        if (propertyId != 0) {
            row.put(propertyId, value);
        }
    }

    private long finish(long key, int flags) {
        if ((flags & FLAG_COMPLETE) == 0) {
            return 0;
        }
        Map<Integer, Object> values = row;
        row = null;
        // The row goes straight into the store, with no transaction to commit or abort.
        return boxStoreForEntities.putRow(entityInfo, key, values);
    }
}
