// Stand-in for ObjectBox's io.objectbox.query.PropertyQuery (the registry serves no native library for
// Arm): the values of one property over a Query's results, in the query's order; null values are left
// out, and distinct() keeps the first of equal values.
package io.objectbox.query;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.ArrayList;

public class PropertyQuery {
    private final Query<?> query;
    private final String propertyName;
    private boolean distinct;

    PropertyQuery(Query<?> query, String propertyName) {
        this.query = query;
        this.propertyName = propertyName;
    }

    public PropertyQuery distinct() {
        distinct = true;
        return this;
    }

    public long[] findLongs() {
        List<Long> values = new ArrayList<>();
        for (Object value : query.findValues(propertyName)) {
            if (value instanceof Number) values.add(((Number) value).longValue());
        }
        if (distinct) {
            Set<Long> unique = new LinkedHashSet<>(values);
            values = new ArrayList<>(unique);
        }
        long[] result = new long[values.size()];
        for (int i = 0; i < result.length; i++) result[i] = values.get(i);
        return result;
    }
}
