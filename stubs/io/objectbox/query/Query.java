// Stand-in for ObjectBox (io.objectbox, objectbox-java): its native library is not served for Arm Linux.
// In-memory store: only the members the app calls.
package io.objectbox.query;

import io.objectbox.converter.PropertyConverter;

import io.objectbox.Box;
import io.objectbox.Property;
import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Stands for io.objectbox.query.Query: filters the box's entities by the fields the conditions name. */
public class Query<T> implements Closeable {
    private final Box<T> box;
    private final List<QueryCondition<T>> conditions;
    private final Comparator<T> comparator;

    Query(Box<T> box, List<QueryCondition<T>> conditions, Comparator<T> comparator) {
        this.box = box;
        this.conditions = conditions;
        this.comparator = comparator;
    }

    public List<T> find() {
        List<T> result = new ArrayList<>();
        // Filters by scanning every stored entity in Java, and the box keeps the very objects
        // passed to put, so a change made to an entity after put already counts for matching and
        // the same object comes back; ObjectBox instead matches the data last put and returns
        // newly read objects.
        for (T entity : box.getAll()) {
            if (matches(entity)) {
                result.add(entity);
            }
        }
        if (comparator != null) {
            result.sort(comparator);
        }
        return result;
    }

    public T findFirst() {
        List<T> result = find();
        return result.isEmpty() ? null : result.get(0);
    }

    /** Minified name of findFirst in callers. */
    public T G1() {
        return findFirst();
    }

    public long count() {
        return find().size();
    }

    /** Nothing native to release in memory. */
    @Override
    public void close() {
    }

    public long remove() {
        List<T> result = find();
        for (T entity : result) {
            box.remove(entity);
        }
        return result.size();
    }

    private boolean matches(T entity) {
        for (QueryCondition<T> condition : conditions) {
            Object value = storedValue(condition.property, fieldValue(entity, condition.property.name));
            if (condition.startsWith) {
                String stored = value == null ? null : (String) value;
                String prefix = (String) condition.value;
                if (stored == null || !stored.regionMatches(!condition.caseSensitive, 0, prefix, 0, prefix.length())) {
                    return false;
                }
            } else if (value instanceof String && condition.value instanceof String && !condition.caseSensitive) {
                if (!((String) value).equalsIgnoreCase((String) condition.value)) {
                    return false;
                }
            } else if (value == null ? condition.value != null : !value.equals(condition.value)) {
                return false;
            }
        }
        return true;
    }

    /** The field's value as the store keeps it: through the property's converter, if it has one. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object storedValue(Property<?> property, Object value) {
        if (property.converterClass == null || value == null) {
            return value;
        }
        try {
            return ((PropertyConverter) property.converterClass.getDeclaredConstructor().newInstance()).convertToDatabaseValue(value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object fieldValue(Object entity, String name) {
        for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(entity);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + entity.getClass());
    }
}
