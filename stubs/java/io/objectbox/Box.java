// Stand-in for ObjectBox's io.objectbox.Box (the registry serves no native library for Arm): puts go
// through the entity's own Cursor (getCursorFactory().createCursor(...), cursor.put(entity)); reads
// rebuild fresh entity objects from the stored values by property name.
package io.objectbox;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import io.objectbox.query.QueryBuilder;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> entityInfo;
    private final Map<String, Field> fields = new HashMap<>();

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
        for (Property<T> property : entityInfo.getAllProperties()) {
            fields.put(property.name, findField(entityInfo.getEntityClass(), property.name));
        }
    }

    public long put(T entity) {
        synchronized (store.lock) {
            return newCursor().put(entity);
        }
    }

    public void put(Collection<T> entities) {
        synchronized (store.lock) {
            Cursor<T> cursor = newCursor();
            // Each entity is stored as soon as its cursor completes it, with no commit or
            // rollback, so an exception part way through leaves the earlier entities stored;
            // ObjectBox puts the whole collection in one transaction and keeps none of it on
            // failure.
            for (T entity : entities) {
                cursor.put(entity);
            }
        }
    }

    public long count() {
        synchronized (store.lock) {
            return store.table(entityInfo.getEntityClass()).rows.size();
        }
    }

    public T get(long id) {
        Map<String, Object> record;
        synchronized (store.lock) {
            record = store.table(entityInfo.getEntityClass()).rows.get(id);
        }
        return record == null ? null : internalToEntity(record);
    }

    public List<T> getAll() {
        List<Map<String, Object>> records = internalFind(null, null);
        List<T> result = new ArrayList<>(records.size());
        for (Map<String, Object> record : records) {
            result.add(internalToEntity(record));
        }
        return result;
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    private Cursor<T> newCursor() {
        return entityInfo.getCursorFactory().createCursor(new Transaction(), store.nextCursorHandle(), store);
    }

    /**
     * For the query package: the stored records (never changed once stored) that pass filter, in id
     * order or sorted by order.
     */
    public List<Map<String, Object>> internalFind(Predicate<Map<String, Object>> filter, Comparator<Map<String, Object>> order) {
        List<Map<String, Object>> result = new ArrayList<>();
        synchronized (store.lock) {
            for (Map<String, Object> record : store.table(entityInfo.getEntityClass()).rows.values()) {
                if (filter == null || filter.test(record)) result.add(record);
            }
        }
        if (order != null) result.sort(order);
        return result;
    }

    /** For the query package: a fresh entity object holding a stored record's values. */
    public T internalToEntity(Map<String, Object> record) {
        try {
            Constructor<T> constructor = entityInfo.getEntityClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Map.Entry<String, Field> entry : fields.entrySet()) {
                Field field = entry.getValue();
                Object value = convert(record.get(entry.getKey()), field.getType());
                if (value != null || !field.getType().isPrimitive()) field.set(entity, value);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot rebuild " + entityInfo.getEntityName(), e);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof Number)) return value;
        Number number = (Number) value;
        if (type == long.class || type == Long.class) return number.longValue();
        if (type == int.class || type == Integer.class) return number.intValue();
        if (type == double.class || type == Double.class) return number.doubleValue();
        if (type == float.class || type == Float.class) return number.floatValue();
        if (type == boolean.class || type == Boolean.class) return number.intValue() != 0;
        if (type == String.class) return number.toString();
        return value;
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + type);
    }
}
