// Stand-in for ObjectBox (io.objectbox, objectbox-java): its native library is not served for Arm Linux.
// In-memory store: only the members the app calls.
package io.objectbox.query;

import io.objectbox.Property;

/** Stands for io.objectbox.query.QueryCondition: one property comparison. */
public class QueryCondition<T> {
    final Property<T> property;
    final Object value;
    final boolean caseSensitive;
    /** True when the stored string must start with value rather than equal it. */
    boolean startsWith;

    public QueryCondition(Property<T> property, Object value, boolean caseSensitive) {
        this.property = property;
        this.value = value;
        this.caseSensitive = caseSensitive;
    }
}
