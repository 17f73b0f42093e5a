// Stands in for ObjectBox's io.objectbox.EntityInfo, written from the app's callers.
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/** What the store knows of one entity: its class, properties, id and cursor. */
public interface EntityInfo<T> {
    Class<T> getEntityClass();

    String getEntityName();

    int getEntityId();

    String getDbName();

    Property[] getAllProperties();

    Property getIdProperty();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}
