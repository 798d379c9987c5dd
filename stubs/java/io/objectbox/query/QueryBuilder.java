// Stand-in for ObjectBox's io.objectbox.query.QueryBuilder (the registry serves no native library for
// Arm): conditions on stored values, combined with AND, where or() joins the previous condition and the
// next one; order(...) sorts (nulls first, flag 1 = descending; strings ignore case). As in ObjectBox 2,
// string conditions without a StringOrder ignore case.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import io.objectbox.Box;
import io.objectbox.Property;

public class QueryBuilder<T> {

    public enum StringOrder {
        /**
         * Only CASE_INSENSITIVE exists here, while ObjectBox also has CASE_SENSITIVE; in this stub
         * a case-sensitive match is made only when equal gets a null order.
         */
        CASE_INSENSITIVE
    }

    private final Box<T> box;
    private final List<Predicate<Map<String, Object>>> conditions = new ArrayList<>();
    private boolean combineNextWithOr;
    private Comparator<Map<String, Object>> order;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        return equal(property, value, StringOrder.CASE_INSENSITIVE);
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        final String name = property.name;
        final boolean ignoreCase = order == StringOrder.CASE_INSENSITIVE;
        return add(record -> {
            Object stored = record.get(name);
            if (stored == null || value == null) return false;
            return ignoreCase ? stored.toString().equalsIgnoreCase(value) : stored.toString().equals(value);
        });
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        final String name = property.name;
        return add(record -> {
            Object stored = record.get(name);
            return stored instanceof Number && compareNumbers((Number) stored, value) == 0;
        });
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        final String name = property.name;
        return add(record -> {
            Object stored = record.get(name);
            return stored instanceof Number && (((Number) stored).longValue() != 0) == value;
        });
    }

    public QueryBuilder<T> in(Property<T> property, String[] values) {
        final String name = property.name;
        return add(record -> {
            Object stored = record.get(name);
            if (stored == null) return false;
            for (String value : values) {
                if (value != null && stored.toString().equalsIgnoreCase(value)) return true;
            }
            return false;
        });
    }

    public QueryBuilder<T> between(Property<T> property, long value1, long value2) {
        final String name = property.name;
        return add(record -> {
            Object stored = record.get(name);
            return stored instanceof Number
                    && compareNumbers((Number) stored, value1) >= 0
                    && compareNumbers((Number) stored, value2) <= 0;
        });
    }

    public QueryBuilder<T> greater(Property<T> property, long value) {
        final String name = property.name;
        return add(record -> {
            Object stored = record.get(name);
            return stored instanceof Number && compareNumbers((Number) stored, value) > 0;
        });
    }

    public QueryBuilder<T> less(Property<T> property, long value) {
        final String name = property.name;
        return add(record -> {
            Object stored = record.get(name);
            return stored instanceof Number && compareNumbers((Number) stored, value) < 0;
        });
    }

    /** The previous condition OR the next one. */
    public QueryBuilder<T> or() {
        if (conditions.isEmpty()) {
            throw new IllegalStateException("No previous condition to combine with OR");
        }
        combineNextWithOr = true;
        return this;
    }

    public QueryBuilder<T> order(Property<T> property) {
        return order(property, 0);
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        return order(property, 1);
    }

    /** flags: 1 = descending. */
    public QueryBuilder<T> order(Property<T> property, int flags) {
        final String name = property.name;
        Comparator<Map<String, Object>> comparator = (a, b) -> compareValues(a.get(name), b.get(name));
        // Only the descending bit is read: ObjectBox's other order flags, such as case-sensitive
        // or nulls last, are ignored, so strings always sort ignoring case; reversing the whole
        // comparator also puts nulls last when descending.
        if ((flags & 1) != 0) comparator = comparator.reversed();
        order = order == null ? comparator : order.thenComparing(comparator);
        return this;
    }

    public Query<T> build() {
        if (combineNextWithOr) {
            throw new IllegalStateException("OR must be followed by a condition");
        }
        // Copying the conditions leaves the builder usable after build without changing the built
        // query; ObjectBox closes the builder in build, so calls on it afterwards throw.
        final List<Predicate<Map<String, Object>>> all = new ArrayList<>(conditions);
        Predicate<Map<String, Object>> filter = record -> {
            for (Predicate<Map<String, Object>> condition : all) {
                if (!condition.test(record)) return false;
            }
            return true;
        };
        return new Query<>(box, filter, order);
    }

    private QueryBuilder<T> add(Predicate<Map<String, Object>> condition) {
        if (combineNextWithOr) {
            combineNextWithOr = false;
            Predicate<Map<String, Object>> previous = conditions.remove(conditions.size() - 1);
            conditions.add(previous.or(condition));
        } else {
            conditions.add(condition);
        }
        return this;
    }

    private static int compareNumbers(Number stored, long value) {
        if (stored instanceof Double || stored instanceof Float) {
            return Double.compare(stored.doubleValue(), value);
        }
        return Long.compare(stored.longValue(), value);
    }

    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return String.CASE_INSENSITIVE_ORDER.compare(a.toString(), b.toString());
    }
}
