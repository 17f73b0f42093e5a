// Stands in for ObjectBox's model builder (obfuscated as io.objectbox.f), written from the app's callers.
package io.objectbox;

import java.nio.charset.StandardCharsets;

/**
 * Writes the model as text, one call a line. The in-memory store does not read it back; it
 * works from the entity infos alone.
 */
public class f {
    private final StringBuilder out = new StringBuilder();

    private void line(Object... parts) {
        for (Object p : parts) {
            out.append(p).append(' ');
        }
        out.append('\n');
    }

    /** Last entity id and uid. */
    public void a(int id, long uid) {
        line("lastEntity", id, uid);
    }

    /** Last index id and uid. */
    public void b(int id, long uid) {
        line("lastIndex", id, uid);
    }

    /** Last relation id and uid. */
    public void c(int id, long uid) {
        line("lastRelation", id, uid);
    }

    /** Starts an entity. */
    public a a(String name) {
        line("entity", name);
        return new a();
    }

    /** The finished model. */
    public byte[] a() {
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Entity builder; property calls chain on it too, each adding one line. */
    public class a {
        /** Id and uid: the entity's, or the last property's after a property line. */
        public a a(int id, long uid) {
            line("id", id, uid);
            return this;
        }

        /** Last property id, or index id after a property line. */
        public a b(int id, long uid) {
            line("lastOrIndex", id, uid);
            return this;
        }

        public a a(int flags) {
            line("flags", flags);
            return this;
        }

        public a a(String name, int type) {
            line("property", name, type);
            return this;
        }

        /** A to-one id property: the target entity and the ToOne field it backs. */
        public a a(String name, String targetEntity, String toOneField, int type) {
            line("property", name, type, targetEntity, toOneField);
            return this;
        }

        /** Ends the entity. */
        public f b() {
            line("end");
            return f.this;
        }
    }
}
