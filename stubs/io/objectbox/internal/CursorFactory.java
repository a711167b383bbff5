// Stand-in for ObjectBox (io.objectbox, objectbox-java): its native library is not served for Arm Linux.
// In-memory store: only the members the app calls.
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/** Stands for io.objectbox.internal.CursorFactory. */
public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore);
}
