// Stands in for ObjectBox's io.objectbox.internal.ToOneGetter, written from the app's callers.
package io.objectbox.internal;

import io.objectbox.relation.ToOne;

/** Reads a ToOne field of a source entity. */
public interface ToOneGetter<S> {
    ToOne<?> getToOne(S entity);
}
