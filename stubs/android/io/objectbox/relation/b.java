// Stands in for ObjectBox's relation info (obfuscated as io.objectbox.relation.b), written from the app's callers.
package io.objectbox.relation;

import io.objectbox.a.g;
import io.objectbox.c_2;
import io.objectbox.h;

/** Links a source entity's ToOne to its target entity. */
public class b<TARGET> {
    public final c_2<?> sourceInfo;
    public final c_2<TARGET> targetInfo;
    /** May be null: the ToOne keeps the target id itself. */
    public final h targetIdProperty;
    public final g<?> toOneGetter;

    public b(c_2<?> sourceInfo, c_2<TARGET> targetInfo, h targetIdProperty, g<?> toOneGetter) {
        this.sourceInfo = sourceInfo;
        this.targetInfo = targetInfo;
        this.targetIdProperty = targetIdProperty;
        this.toOneGetter = toOneGetter;
    }
}
