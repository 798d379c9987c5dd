// Stand-in for ObjectBox's io.objectbox.Cursor (the registry serves no native library for Arm).
// Each entity's generated cursor implements put(entity) by handing its property values over through
// the collect calls below: pairs of (property id, value), property id 0 meaning the value is left out.
// Flag 1 starts a record, 0 continues it, 2 completes it (the record is stored and its id returned),
// 3 starts and completes it in one call. keyIfComplete 0 assigns the next id; any other id is stored
// under that id (replacing the record it has, or inserting it).
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public abstract class Cursor<T> {
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;

    private final Map<Integer, Property<T>> propertiesById = new HashMap<>();
    private Map<String, Object> record;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
        for (Property<T> property : entityInfo.getAllProperties()) {
            propertiesById.put(property.id, property);
        }
    }

    public abstract long put(T entity);

    protected long collect400000(long cursor, long keyIfComplete, int flags, Object... propertyIdValuePairs) {
        return collect(keyIfComplete, flags, propertyIdValuePairs);
    }

    protected long collect313311(long cursor, long keyIfComplete, int flags, Object... propertyIdValuePairs) {
        return collect(keyIfComplete, flags, propertyIdValuePairs);
    }

    protected long collect002033(long cursor, long keyIfComplete, int flags, Object... propertyIdValuePairs) {
        return collect(keyIfComplete, flags, propertyIdValuePairs);
    }

    protected long collect004000(long cursor, long keyIfComplete, int flags, Object... propertyIdValuePairs) {
        return collect(keyIfComplete, flags, propertyIdValuePairs);
    }

    private long collect(long keyIfComplete, int flags, Object[] pairs) {
        if ((flags & 1) != 0 || record == null) {
            record = new HashMap<>();
        }
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            int propertyId = ((Number) pairs[i]).intValue();
            if (propertyId == 0) continue;
            Property<T> property = propertiesById.get(propertyId);
            if (property == null) {
                throw new IllegalArgumentException("No property with id " + propertyId + " in " + entityInfo.getEntityName());
            }
            record.put(property.name, pairs[i + 1]);
        }
        if ((flags & 2) == 0) return 0;
        Map<String, Object> complete = record;
        record = null;
        return boxStoreForEntities.putRecord(entityInfo, keyIfComplete, complete);
    }
}
