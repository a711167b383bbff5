// Stand-in for ObjectBox (io.objectbox, objectbox-java): its native library is not served for Arm Linux.
// In-memory store: only the members the app calls.
package io.objectbox;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

/** Stands for io.objectbox.BoxStore: holds one Box per registered entity class, in memory. */
public class BoxStore implements Closeable {
    private final Map<Class<?>, EntityInfo<?>> entityInfos = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private boolean closed;

    BoxStore(BoxStoreBuilder builder) {
        for (EntityInfo<?> info : builder.entityInfoList) {
            entityInfos.put(info.getEntityClass(), info);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        if (closed) {
            throw new IllegalStateException("Store is closed");
        }
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) entityInfos.get(entityClass);
            if (info == null) {
                throw new IllegalArgumentException(entityClass + " is not a known entity. Please add it and trigger generation again.");
            }
            box = new Box<>(info);
            boxes.put(entityClass, box);
        }
        return box;
    }

    /** Minified name of boxFor in callers. */
    public <T> Box<T> k(Class<T> entityClass) {
        return boxFor(entityClass);
    }

    @Override
    public synchronized void close() {
        closed = true;
        boxes.clear();
    }
}
