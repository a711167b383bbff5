// Stand-in for ObjectBox (io.objectbox, objectbox-java): its native library is not served for Arm Linux.
// In-memory store: only the members the app calls.
package io.objectbox;

import java.io.Closeable;
import java.util.List;

/**
 * Stands for io.objectbox.Cursor, the base of the generated *Cursor classes. The in-memory Box stores
 * entities itself and never opens a cursor; this keeps the generated classes compiling.
 */
public abstract class Cursor<T> implements Closeable {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 1 << 1;

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    /** Writes one batch of a row; the last batch of a put returns the row id (a new one for id 0). */
    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3,
                                        int idInt1, int valueInt1, int idInt2, int valueInt2,
                                        int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        throw new UnsupportedOperationException("in-memory store: Box stores entities without cursors");
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        throw new UnsupportedOperationException("in-memory store: Box stores entities without cursors");
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        throw new UnsupportedOperationException("in-memory store: Box stores entities without cursors");
    }

    protected static long collectStringList(long cursor, long keyIfComplete, int flags, int id, List<String> list) {
        throw new UnsupportedOperationException("in-memory store: Box stores entities without cursors");
    }

    protected <TARGET> void checkApplyToManyToDb(List<TARGET> orders, Class<TARGET> targetClass) {
        throw new UnsupportedOperationException("in-memory store: Box stores entities without cursors");
    }

    protected <TARGET> Cursor<TARGET> getRelationTargetCursor(Class<TARGET> targetClass) {
        throw new UnsupportedOperationException("in-memory store: Box stores entities without cursors");
    }

    @Override
    public void close() {
    }
}
