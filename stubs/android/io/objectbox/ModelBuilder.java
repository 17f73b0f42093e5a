// Stands in for ObjectBox's io.objectbox.ModelBuilder, written from the app's callers.
package io.objectbox;

import java.nio.charset.StandardCharsets;

/**
 * Writes the model as text, one call a line. The in-memory store does not read it back; it
 * works from the entity infos alone.
 */
public class ModelBuilder {
    private final StringBuilder out = new StringBuilder();

    private void line(Object... parts) {
        for (Object p : parts) {
            out.append(p).append(' ');
        }
        out.append('\n');
    }

    /** Last entity id and uid. */
    public void lastEntityId(int id, long uid) {
        line("lastEntity", id, uid);
    }

    /** Last index id and uid. */
    public void lastIndexId(int id, long uid) {
        line("lastIndex", id, uid);
    }

    /** Last relation id and uid. */
    public void lastRelationId(int id, long uid) {
        line("lastRelation", id, uid);
    }

    /** Starts an entity. */
    public EntityBuilder entity(String name) {
        line("entity", name);
        return new EntityBuilder();
    }

    /** The finished model. */
    public byte[] build() {
        // UTF-8 text such as "entity Note \nid 1 42 \n", not the FlatBuffers bytes ObjectBox
        // builds.
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Entity builder; each call adds one line. */
    public class EntityBuilder {
        /** The entity's id and uid. */
        public EntityBuilder id(int id, long uid) {
            line("id", id, uid);
            return this;
        }

        /** Last property id and uid. */
        public EntityBuilder lastPropertyId(int id, long uid) {
            line("lastProperty", id, uid);
            return this;
        }

        public EntityBuilder flags(int flags) {
            line("flags", flags);
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            line("property", name, type);
            return new PropertyBuilder();
        }

        /** A to-one id property: the target entity and the ToOne field it backs. */
        public PropertyBuilder property(String name, String targetEntity, String toOneField, int type) {
            line("property", name, type, targetEntity, toOneField);
            return new PropertyBuilder();
        }

        /** Ends the entity. */
        public ModelBuilder entityDone() {
            line("end");
            return ModelBuilder.this;
        }
    }

    /** Property builder; the calls after a property line chain on it, each adding one line. */
    public class PropertyBuilder {
        /** The property's id and uid. */
        public PropertyBuilder id(int id, long uid) {
            line("id", id, uid);
            return this;
        }

        public PropertyBuilder flags(int flags) {
            line("flags", flags);
            return this;
        }

        /** The property's index id and uid. */
        public PropertyBuilder indexId(int id, long uid) {
            line("index", id, uid);
            return this;
        }
    }
}
