// Stand-in for ObjectBox (io.objectbox, objectbox-java): its native library is not served for Arm Linux.
// In-memory store: only the members the app calls.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Stands for io.objectbox.query.QueryBuilder: collects conditions and order for an in-memory query. */
public class QueryBuilder<T> {
    public enum StringOrder {
        CASE_INSENSITIVE,
        CASE_SENSITIVE
    }

    private final Box<T> box;
    private final List<QueryCondition<T>> conditions = new ArrayList<>();
    private Comparator<T> comparator;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> apply(QueryCondition<T> condition) {
        conditions.add(condition);
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        return apply(new QueryCondition<>(property, value, order == StringOrder.CASE_SENSITIVE));
    }

    /** Minified name of equal(property, string, order) in callers. */
    public QueryBuilder<T> h(Property<T> property, String value, StringOrder order) {
        return equal(property, value, order);
    }

    public QueryBuilder<T> startsWith(Property<T> property, String value, StringOrder order) {
        QueryCondition<T> condition = new QueryCondition<>(property, value, order == StringOrder.CASE_SENSITIVE);
        condition.startsWith = true;
        return apply(condition);
    }

    /** Minified name of startsWith(property, string, order) in callers. */
    public QueryBuilder<T> e(Property<T> property, String value, StringOrder order) {
        return startsWith(property, value, order);
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        return apply(new QueryCondition<>(property, value, true));
    }

    /** Minified name of equal(property, boolean) in callers. */
    public QueryBuilder<T> i(Property<T> property, boolean value) {
        return equal(property, value);
    }

    public QueryBuilder<T> sort(Comparator<T> comparator) {
        this.comparator = comparator;
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, new ArrayList<>(conditions), comparator);
    }

    /** Minified name of build in callers. */
    public Query<T> b() {
        return build();
    }
}
