/*
 * Maps Major rows, a text id and the id of the Site they belong to, to and from the MAJOR table.
 * Writes bind id and siteId into parameter slots 1 and 2, and reads take the columns in Properties
 * order from a cursor offset. _querySite_Majors answers a Site's majors by siteId, ordered by id.
 * The deep loaders join SITE in one query so each Major arrives with its Site set; they need the
 * DaoSession constructor, since they ask the session for the SiteDao.
 */
package com.mineto.digital.msco.core.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.SqlUtils;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "MAJOR".
 */
public class MajorDao extends AbstractDao<Major, String> {

    public static final String TABLENAME = "MAJOR";

    /**
     * Properties of entity Major.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * An ordinal is the column's position after the cursor offset and, plus one, its bind
         * slot; Id is the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property SiteId = new Property(1, String.class, "siteId", false, "SITE_ID");
    }

    /**
     * Null when built with the config-only constructor; the deep loaders are the only readers.
     */
    private DaoSession daoSession;

    public MajorDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public MajorDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "\"MAJOR\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"SITE_ID\" TEXT NOT NULL );"); // 1: siteId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAJOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Major entity) {
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound after clearBindings, so the statement sees NULL there.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindString(2, entity.getSiteId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Major entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindString(2, entity.getSiteId());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block; offset is non-zero when other
        // columns come before the block in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Major readEntity(Cursor cursor, int offset) {
        Major entity = new Major(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getString(offset + 1) // siteId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Major entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSiteId(cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Major entity, long rowId) {
        // The key is the stored text id, not the SQLite rowid, so inserting leaves it as it was.
        return entity.getId();
    }
    
    @Override
    public String getKey(Major entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(Major entity) {
        return entity.getId() != null;
    }

    /** Internal query to resolve the "majors" to-many relationship of Site. */
    public List<Major> _querySite_Majors(String siteId) {
        // The query is built once, under the lock so two threads cannot both build it; the null in
        // eq is a placeholder that setParameter(0, siteId) fills on each call.
        synchronized (this) {
            if (site_MajorsQuery == null) {
                QueryBuilder<Major> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.SiteId.eq(null));
                queryBuilder.orderRaw("T.'ID' ASC");
                site_MajorsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter does not clash
        // with other threads sharing site_MajorsQuery.
        Query<Major> query = site_MajorsQuery.forCurrentThread();
        query.setParameter(0, siteId);
        return query.list();
    }

    private Query<Major> site_MajorsQuery;

    /**
     * Cached SELECT of MAJOR's columns as T followed by SITE's as T0; it ends in a space so
     * callers append WHERE or another clause directly.
     */
    private String selectDeep;
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getSiteDao().getAllColumns());
            builder.append(" FROM MAJOR T");
            builder.append(" LEFT JOIN SITE T0 ON T.\"SITE_ID\"=T0.\"ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected Major loadCurrentDeep(Cursor cursor, boolean lock) {
        Major entity = loadCurrent(cursor, 0, lock);
        // SITE's columns start right after MAJOR's: with MAJOR's 2 columns, the Site is read from
        // cursor offset 2.
        int offset = getAllColumns().length;

        Site site = loadCurrentOther(daoSession.getSiteDao(), cursor, offset);
         // The LEFT JOIN keeps a Major even without a matching SITE row; only a non-null Site is
         // set on it.
         if(site != null) {
            entity.setSite(site);
        }

        return entity;
    }
    public Major loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // A null key returns null above without a query; otherwise its string form fills the one
        // WHERE parameter on the primary key column.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null and more than one row throws IllegalStateException with the row
            // count; the cursor is closed in every case.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Major objects. */
    public List<Major> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Major> list = new ArrayList<Major>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope stays locked for the whole loop, with room reserved for count
            // entries up front, which is why each row loads with lock false; unlock runs in
            // finally even when a row fails.
            org.greenrobot.greendao.identityscope.IdentityScope<String, Major> identityScope = this.identityScope;
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<Major> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Major> queryDeep(String where, String... selectionArg) {
        // where is appended as given after the deep SELECT, so it must begin with a clause such as
        // WHERE, its ? placeholders filled from selectionArg in order; the cursor is closed once
        // read.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 

}
