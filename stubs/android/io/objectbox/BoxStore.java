// Stands in for ObjectBox's io.objectbox.BoxStore, written from the app's callers.
package io.objectbox;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * An in-memory store: per entity class, rows of (property id -> value) by id. No native code,
 * nothing on disk; the data lives as long as the store.
 */
public class BoxStore {
    /**
     * No close or runInTx here.
     */
    private final Map<Class<?>, EntityInfo<?>> infos = new HashMap<>();
    private final Map<Class<?>, TreeMap<Long, Map<Integer, Object>>> tables = new HashMap<>();
    private final Map<Class<?>, Long> lastIds = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private long lastHandle;

    BoxStore(List<EntityInfo<?>> entityInfos) {
        for (EntityInfo<?> info : entityInfos) {
            infos.put(info.getEntityClass(), info);
            tables.put(info.getEntityClass(), new TreeMap<Long, Map<Integer, Object>>());
            lastIds.put(info.getEntityClass(), 0L);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            box = new Box<>(this, info(entityClass));
            boxes.put(entityClass, box);
        }
        return box;
    }

    @SuppressWarnings("unchecked")
    <T> EntityInfo<T> info(Class<T> entityClass) {
        EntityInfo<T> info = (EntityInfo<T>) infos.get(entityClass);
        if (info == null) {
            throw new IllegalArgumentException(entityClass + " is not an entity of this store");
        }
        return info;
    }

    synchronized <T> Cursor<T> cursorFor(Transaction tx, Class<T> entityClass) {
        return info(entityClass).getCursorFactory().createCursor(tx, ++lastHandle, this);
    }

    /** Keeps a completed row under its id, a new one when 0, replacing any row there. */
    synchronized long putRow(EntityInfo<?> info, long id, Map<Integer, Object> values) {
        Class<?> cls = info.getEntityClass();
        for (Integer propertyId : values.keySet()) {
            if (propertyOf(info, propertyId) == null) {
                throw new IllegalArgumentException(cls.getSimpleName() + " has no property id " + propertyId);
            }
        }
        long last = lastIds.get(cls);
        if (id == 0) {
            id = last + 1;
        }
        // Any given id is accepted and raises the sequence; ObjectBox refuses an unknown id at or
        // above its sequence unless ids are assignable.
        lastIds.put(cls, Math.max(last, id));
        tables.get(cls).put(id, values);
        return id;
    }

    /** The rows of one entity class, in id order; callers hold the store's lock. */
    TreeMap<Long, Map<Integer, Object>> table(Class<?> entityClass) {
        return tables.get(entityClass);
    }

    static Property propertyOf(EntityInfo<?> info, int propertyId) {
        for (Property p : info.getAllProperties()) {
            if (p.id == propertyId && p != info.getIdProperty()) {
                return p;
            }
        }
        return null;
    }
}
