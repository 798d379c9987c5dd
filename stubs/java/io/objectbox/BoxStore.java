// Stand-in for ObjectBox's io.objectbox.BoxStore (the registry serves no native library for Arm):
// an in-memory store. Each entity's records are kept by id as values by property name; every read and
// write takes the store's one lock, so a background writer and UI-thread readers can share it.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class BoxStore {
    final Object lock = new Object();
    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private final Map<Class<?>, Table> tables = new HashMap<>();
    private long lastCursorHandle;

    /** The records of one entity, in id order, and the highest id handed out. */
    static final class Table {
        final TreeMap<Long, Map<String, Object>> rows = new TreeMap<>();
        long lastId;
    }

    BoxStore(BoxStoreBuilder builder) {
        for (EntityInfo<?> info : builder.entityInfoList) {
            entities.put(info.getEntityClass(), info);
            tables.put(info.getEntityClass(), new Table());
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        synchronized (lock) {
            Box<T> box = (Box<T>) boxes.get(entityClass);
            if (box == null) {
                EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
                if (info == null) {
                    throw new IllegalArgumentException(entityClass + " is not a known entity");
                }
                box = new Box<>(this, info);
                boxes.put(entityClass, box);
            }
            return box;
        }
    }

    /** Removes every object of every entity. */
    public void removeAllObjects() {
        synchronized (lock) {
            for (Table table : tables.values()) {
                table.rows.clear();
            }
        }
    }

    Table table(Class<?> entityClass) {
        return tables.get(entityClass);
    }

    long nextCursorHandle() {
        return ++lastCursorHandle;
    }

    /** Stores a completed record under key, or under the next id when key is 0; returns the id. */
    long putRecord(EntityInfo<?> info, long key, Map<String, Object> values) {
        synchronized (lock) {
            Table table = tables.get(info.getEntityClass());
            long id = key != 0 ? key : table.lastId + 1;
            if (id > table.lastId) table.lastId = id;
            for (Property<?> property : info.getAllProperties()) {
                if (property.isId) values.put(property.name, id);
            }
            table.rows.put(id, values);
            return id;
        }
    }
}
