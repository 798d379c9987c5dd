// Stand-in for ObjectBox's io.objectbox.Property (the registry serves no native library for Arm):
// one property of an entity. The in-memory store keys values by name; cursors hand values over by id.
package io.objectbox;

public class Property<ENTITY> {
    /** The property id the generated cursors pass to the collect calls. */
    public final int id;
    public final String name;
    public final boolean isId;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this.id = id;
        this.name = name;
        this.isId = isId;
    }
}
