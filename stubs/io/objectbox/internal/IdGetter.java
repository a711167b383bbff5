// Stand-in for ObjectBox (io.objectbox, objectbox-java): its native library is not served for Arm Linux.
// In-memory store: only the members the app calls.
package io.objectbox.internal;

/** Stands for io.objectbox.internal.IdGetter. */
public interface IdGetter<T> {
    long getId(T entity);
}
