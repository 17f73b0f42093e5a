// Stands in for ObjectBox's io.objectbox.Box, written from the app's callers.
package io.objectbox;

import io.objectbox.relation.ToOne;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The objects of one entity class. put goes through the entity's generated cursor; reading
 * builds the entity with its no-arg constructor and sets the field named by each property.
 */
public class Box<T> {
    /**
     * No query, count or batch put here.
     */
    private final BoxStore store;
    private final EntityInfo<T> info;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    /** Stores the entity (a new id when its id is 0, else replacing that id) and returns its id. */
    public long put(T entity) {
        synchronized (store) {
            // This Transaction is never committed: the cursor writes the row into the store when
            // the put completes, so nothing is rolled back on failure, unlike ObjectBox's write
            // transaction.
            Cursor<T> cursor = store.cursorFor(new Transaction(store), info.getEntityClass());
            try {
                return cursor.put(entity);
            } finally {
                cursor.close();
            }
        }
    }

    /** A new object read from the row of this id, or null when there is none. */
    public T get(long id) {
        Map<Integer, Object> row;
        synchronized (store) {
            row = store.table(info.getEntityClass()).get(id);
        }
        return row == null ? null : read(id, row);
    }

    /** Every object, in id order. */
    public List<T> getAll() {
        List<Map.Entry<Long, Map<Integer, Object>>> rows;
        synchronized (store) {
            rows = new ArrayList<>(store.table(info.getEntityClass()).entrySet());
        }
        List<T> all = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> row : rows) {
            all.add(read(row.getKey(), row.getValue()));
        }
        return all;
    }

    /** True when a row of this id was there. */
    public boolean remove(long id) {
        synchronized (store) {
            return store.table(info.getEntityClass()).remove(id) != null;
        }
    }

    public boolean remove(T entity) {
        return remove(info.getIdGetter().getId(entity));
    }

    public void removeAll() {
        synchronized (store) {
            store.table(info.getEntityClass()).clear();
        }
    }

    /**
     * Built by reflection with the no-arg constructor only; ObjectBox can also use an
     * all-properties constructor.
     */
    private T read(long id, Map<Integer, Object> row) {
        Class<T> cls = info.getEntityClass();
        try {
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Property p : info.getAllProperties()) {
                if (p == info.getIdProperty()) {
                    set(entity, p.name, id);
                } else if (row.containsKey(p.id)) {
                    set(entity, p.name, row.get(p.id));
                }
            }
            Field boxStore = field(cls, "__boxStore");
            if (boxStore != null) {
                boxStore.set(entity, store);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + cls.getSimpleName() + " " + id, e);
        }
    }

    private static void set(Object entity, String name, Object value) throws IllegalAccessException {
        Field f = field(entity.getClass(), name);
        if (f != null) {
            f.set(entity, value);
            return;
        }
        // A to-one id property such as userToOneId backs the ToOne field named without "Id".
        Field toOne = name.endsWith("Id") ? field(entity.getClass(), name.substring(0, name.length() - 2)) : null;
        if (toOne == null || toOne.getType() != ToOne.class) {
            throw new IllegalStateException(entity.getClass().getSimpleName() + " has no field " + name);
        }
        ((ToOne<?>) toOne.get(entity)).setTargetId((Long) value);
    }

    private static Field field(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
