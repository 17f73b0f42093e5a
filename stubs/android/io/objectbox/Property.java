// Stands in for ObjectBox's io.objectbox.Property, written from the app's callers.
package io.objectbox;

/** One property of an entity; its name equals the entity's field name. */
public class Property {
    /**
     * No query conditions or owning-entity reference here, unlike ObjectBox's Property.
     */
    public final int ordinal;
    /** The slot the cursors put the value under. */
    public final int id;
    public final Class<?> type;
    public final String name;
    public final boolean isId;
    public final String dbName;

    public Property(int ordinal, int id, Class<?> type, String name) {
        this(ordinal, id, type, name, false, name);
    }

    public Property(int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
        this.dbName = dbName;
    }
}
