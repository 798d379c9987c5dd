// Stand-in for ObjectBox's io.objectbox.query.Query (the registry serves no native library for Arm):
// runs a built QueryBuilder over the in-memory store and rebuilds the matching entities.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import io.objectbox.Box;
import io.objectbox.Property;

public class Query<T> {
    private final Box<T> box;
    private final Predicate<Map<String, Object>> filter;
    private final Comparator<Map<String, Object>> order;

    Query(Box<T> box, Predicate<Map<String, Object>> filter, Comparator<Map<String, Object>> order) {
        this.box = box;
        this.filter = filter;
        this.order = order;
    }

    public List<T> find() {
        List<T> result = new ArrayList<>();
        for (Map<String, Object> record : box.internalFind(filter, order)) {
            result.add(box.internalToEntity(record));
        }
        return result;
    }

    public T findFirst() {
        List<Map<String, Object>> records = box.internalFind(filter, order);
        return records.isEmpty() ? null : box.internalToEntity(records.get(0));
    }

    public long count() {
        return box.internalFind(filter, null).size();
    }

    public PropertyQuery property(Property<T> property) {
        return new PropertyQuery(this, property.name);
    }

    /** Holds nothing native in memory, so there is nothing to release. */
    public void close() {
    }

    /** The values of one property of the matching records, in query order. */
    List<Object> findValues(String propertyName) {
        List<Object> values = new ArrayList<>();
        for (Map<String, Object> record : box.internalFind(filter, order)) {
            values.add(record.get(propertyName));
        }
        return values;
    }
}
