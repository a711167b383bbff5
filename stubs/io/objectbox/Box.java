// Stand-in for ObjectBox (io.objectbox, objectbox-java): its native library is not served for Arm Linux.
// In-memory store: only the members the app calls.
package io.objectbox;

import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryCondition;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands for io.objectbox.Box: the entities of one class, by id, in memory. The id is the field the
 * EntityInfo names as id property; put gives an entity with id 0 the next free id.
 */
public class Box<T> {
    private final EntityInfo<T> entityInfo;
    private final Field idField;
    private final Map<Long, T> entities = new TreeMap<>();
    private long lastId;

    Box(EntityInfo<T> entityInfo) {
        this.entityInfo = entityInfo;
        this.idField = findField(entityInfo.getEntityClass(), entityInfo.getIdProperty().name);
    }

    static Field findField(Class<?> type, String name) {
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

    public synchronized long put(T entity) {
        try {
            long id = idField.getLong(entity);
            if (id == 0) {
                id = ++lastId;
                idField.setLong(entity, id);
            } else {
                lastId = Math.max(lastId, id);
            }
            entities.put(id, entity);
            return id;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Minified name of put in callers. */
    public long l(T entity) {
        return put(entity);
    }

    public synchronized void put(Collection<T> entities) {
        for (T entity : entities) {
            put(entity);
        }
    }

    public synchronized T get(long id) {
        return entities.get(id);
    }

    public synchronized List<T> getAll() {
        return new ArrayList<>(entities.values());
    }

    public synchronized long count() {
        return entities.size();
    }

    public synchronized boolean remove(long id) {
        return entities.remove(id) != null;
    }

    /** Minified name of remove(long) in callers. */
    public boolean s(long id) {
        return remove(id);
    }

    public synchronized boolean remove(T entity) {
        return remove(entityInfo.getIdGetter().getId(entity));
    }

    /** Minified name of remove(entity) in callers. */
    public boolean t(T entity) {
        return remove(entity);
    }

    public synchronized void removeAll() {
        entities.clear();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    public QueryBuilder<T> query(QueryCondition<T> condition) {
        return new QueryBuilder<>(this).apply(condition);
    }
}
