// Stands in for ObjectBox's io.objectbox.BoxStoreBuilder, written from the app's callers.
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

/** Collects the entity infos and builds an in-memory BoxStore. */
public class BoxStoreBuilder {
    private final List<EntityInfo<?>> entities = new ArrayList<>();

    /** The model is not read: the in-memory store works from the entity infos alone. */
    public BoxStoreBuilder(byte[] model) {
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    /**
     * No androidContext or directory options; build opens no files.
     */
    public BoxStore build() {
        return new BoxStore(entities);
    }
}
