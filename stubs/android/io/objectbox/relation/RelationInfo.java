// Stands in for ObjectBox's io.objectbox.relation.RelationInfo, written from the app's callers.
package io.objectbox.relation;

import io.objectbox.internal.ToOneGetter;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

/** Links a source entity's ToOne to its target entity. */
public class RelationInfo<TARGET> {
    public final EntityInfo<?> sourceInfo;
    public final EntityInfo<TARGET> targetInfo;
    /** May be null: the ToOne keeps the target id itself. */
    public final Property targetIdProperty;
    public final ToOneGetter<?> toOneGetter;

    public RelationInfo(EntityInfo<?> sourceInfo, EntityInfo<TARGET> targetInfo, Property targetIdProperty, ToOneGetter<?> toOneGetter) {
        this.sourceInfo = sourceInfo;
        this.targetInfo = targetInfo;
        this.targetIdProperty = targetIdProperty;
        this.toOneGetter = toOneGetter;
    }
}
