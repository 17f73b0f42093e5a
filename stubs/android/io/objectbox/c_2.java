// Stands in for ObjectBox's entity info (obfuscated as io.objectbox.c_2), written from the app's callers.
package io.objectbox;

import io.objectbox.a.a;
import io.objectbox.a.b;

/** What the store knows of one entity: its class, properties, id and cursor. */
public interface c_2<T> {
    Class<T> getEntityClass();

    String getEntityName();

    int getEntityId();

    String getDbName();

    h[] getAllProperties();

    h getIdProperty();

    b<T> getIdGetter();

    a<T> getCursorFactory();
}
