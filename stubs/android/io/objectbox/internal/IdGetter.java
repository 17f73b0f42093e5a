// Stands in for ObjectBox's io.objectbox.internal.IdGetter, written from the app's callers.
package io.objectbox.internal;

/** Reads the id property of an entity. */
public interface IdGetter<T> {
    long getId(T entity);
}
