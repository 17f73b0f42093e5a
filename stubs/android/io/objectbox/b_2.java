// Stands in for ObjectBox's store builder (obfuscated as io.objectbox.b_2), written from the app's callers.
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

/** Collects the entity infos and builds an in-memory BoxStore. */
public class b_2 {
    private final List<c_2<?>> entities = new ArrayList<>();

    /** The model is not read: the in-memory store works from the entity infos alone. */
    public b_2(byte[] model) {
    }

    public void a(c_2<?> entityInfo) {
        entities.add(entityInfo);
    }

    public BoxStore build() {
        return new BoxStore(entities);
    }
}
