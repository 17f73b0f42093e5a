// Stands in for ObjectBox's id getter (obfuscated as io.objectbox.a.b), written from the app's callers.
package io.objectbox.a;

/** Reads the id property of an entity. */
public interface b<T> {
    long getId(T entity);
}
