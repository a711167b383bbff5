/*
 * Maps EAN entities to the EAN table, whose text primary key is the barcode itself and whose
 * FALLBACK_PRODUCT_ID column may be null. greenDAO's AbstractDao calls bindValues to write an
 * entity into an insert or update statement, and readEntity or readKey to turn a cursor row back
 * into one, with column positions fixed by Properties. The key is the caller's string id, never
 * the SQLite row id. _queryFallbackProduct_Eans lists the EAN rows of one fallback product through
 * a query built on first use and shared by later calls.
 */
package com.mineto.digital.msco.core.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "EAN".
 */
public class EANDao extends AbstractDao<EAN, String> {

    public static final String TABLENAME = "EAN";

    /**
     * Properties of entity EAN.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property indexes are cursor offsets, and bind positions are one higher, so Id binds at 1
         * and FallbackProductId at 2.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property FallbackProductId = new Property(1, String.class, "fallbackProductId", false, "FALLBACK_PRODUCT_ID");
    }

    private Query<EAN> fallbackProduct_EansQuery;

    public EANDao(DaoConfig config) {
        super(config);
    }

    public EANDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only ID is NOT NULL. FALLBACK_PRODUCT_ID accepts null, which readEntity maps back to a
        // null field.
        db.execSQL("CREATE TABLE " + constraint + "\"EAN\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"FALLBACK_PRODUCT_ID\" TEXT);"); // 1: fallbackProductId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EAN entity) {
        // Null fields are skipped rather than bound, so clearing first makes them NULL instead of
        // keeping the previous entity's value on a reused statement.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String fallbackProductId = entity.getFallbackProductId();
        if (fallbackProductId != null) {
            stmt.bindString(2, fallbackProductId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EAN entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String fallbackProductId = entity.getFallbackProductId();
        if (fallbackProductId != null) {
            stmt.bindString(2, fallbackProductId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public EAN readEntity(Cursor cursor, int offset) {
        return new EAN(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // fallbackProductId
        );
    }

    @Override
    public void readEntity(Cursor cursor, EAN entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFallbackProductId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * rowId is ignored because the key is the stored id, so insert leaves the key unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(EAN entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(EAN entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EAN entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "eans" to-many relationship of FallbackProduct. */
    public List<EAN> _queryFallbackProduct_Eans(String fallbackProductId) {
        synchronized (this) {
            if (fallbackProduct_EansQuery == null) {
                QueryBuilder<EAN> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0, and each call sets the real id before
                // listing.
                queryBuilder.where(Properties.FallbackProductId.eq(null));
                fallbackProduct_EansQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the shared query, so setting the
        // parameter does not disturb another thread's call.
        Query<EAN> query = fallbackProduct_EansQuery.forCurrentThread();
        query.setParameter(0, fallbackProductId);
        return query.list();
    }

}
