// Stands in for ObjectBox's io.objectbox.relation.ToOne, written from the app's callers.
package io.objectbox.relation;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;

import java.lang.reflect.Field;

/** A link from one entity to one target, held as the target object and/or its id. */
public class ToOne<TARGET> {
    private final Object entity;
    private final RelationInfo<TARGET> relationInfo;
    private TARGET target;
    private long targetId;

    public ToOne(Object sourceEntity, RelationInfo<TARGET> relationInfo) {
        this.entity = sourceEntity;
        this.relationInfo = relationInfo;
    }

    /** The target, read back by id through the source entity's store when not held. */
    public TARGET getTarget() {
        long id = getTargetId();
        if (id == 0 || target != null) {
            return target;
        }
        BoxStore store = boxStoreOf(entity);
        if (store == null) {
            // The ObjectBox ToOne throws DbDetachedException for an entity not attached to a
            // store, while this stub throws IllegalStateException.
            throw new IllegalStateException("entity is not attached to a store");
        }
        target = store.boxFor(relationInfo.targetInfo.getEntityClass()).get(id);
        return target;
    }

    public void setTarget(TARGET target) {
        this.target = target;
        targetId = target == null ? 0 : idOf(target);
    }

    /** The target's id; a held target that was stored since counts with its new id. */
    public long getTargetId() {
        if (target != null) {
            targetId = idOf(target);
        }
        return targetId;
    }

    public void setTargetId(long targetId) {
        if (target != null && idOf(target) != targetId) {
            target = null;
        }
        this.targetId = targetId;
    }

    /** True when a held target has not been stored yet. */
    public boolean internalRequiresPutTarget() {
        return target != null && idOf(target) == 0;
    }

    public void internalPutTarget(Cursor<TARGET> targetCursor) {
        targetId = targetCursor.put(target);
    }

    private long idOf(TARGET t) {
        return relationInfo.targetInfo.getIdGetter().getId(t);
    }

    private static BoxStore boxStoreOf(Object entity) {
        try {
            Field f = entity.getClass().getDeclaredField("__boxStore");
            f.setAccessible(true);
            return (BoxStore) f.get(entity);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException(entity.getClass().getName() + " has no __boxStore field", e);
        }
    }
}
