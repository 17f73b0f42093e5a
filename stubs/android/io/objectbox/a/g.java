// Stands in for ObjectBox's to-one getter (obfuscated as io.objectbox.a.g), written from the app's callers.
package io.objectbox.a;

import io.objectbox.relation.ToOne;

/** Reads a ToOne field of a source entity. */
public interface g<S> {
    ToOne<?> getToOne(S entity);
}
