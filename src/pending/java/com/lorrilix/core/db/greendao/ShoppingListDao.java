/*
 * Maps ShoppingList objects to SHOPPING_LIST rows keyed by a text id, with a nullable title, a
 * creation time and an active flag. The creation Date is stored as its millisecond value in an
 * INTEGER column and rebuilt with new Date on read, and the active flag is stored as 1 or 0.
 * attachEntity hands the DAO session to each entity. ShoppingList uses that session to find its
 * DAO and to load its items on first access.
 */
package com.lorrilix.core.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.g_2;

/** 
 * DAO for table "SHOPPING_LIST".
*/
public class ShoppingListDao extends org.greenrobot.greendao.a_2<ShoppingList, String> {

    public static final String TABLENAME = "SHOPPING_LIST";
    /**
     * Set only by the two-argument constructor and passed on by attachEntity. With the
     * one-argument constructor, entities receive null and stay detached.
     */
    private DaoSession daoSession;

    /**
     * Properties of entity ShoppingList.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        public final static g_2 Id = new g_2(0, String.class, "id", true, "ID");
        public final static g_2 Title = new g_2(1, String.class, "title", false, "TITLE");
        /**
         * The Date maps to an INTEGER column that holds getTime(), not to a text value.
         */
        public final static g_2 CreatedAt = new g_2(2, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static g_2 Active = new g_2(3, boolean.class, "active", false, "ACTIVE");
    }


    public ShoppingListDao(sj0.a_2 config) {
        super(config);
    }
    
    public ShoppingListDao(sj0.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CREATED_AT is NOT NULL, and bindValues calls getTime() on it without a check, so every
        // list needs a creation date.
        db.b("CREATE TABLE " + constraint + "\"SHOPPING_LIST\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 2: createdAt
                "\"ACTIVE\" INTEGER NOT NULL );"); // 3: active
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOPPING_LIST\"";
        db.b(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.c_2 stmt, ShoppingList entity) {
        // Runs before any binding, matching clearBindings in the other overload.
        stmt.e();
 
        String id = entity.getId();
        if (id != null) {
            stmt.b(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.b(2, title);
        }
        // getTime() throws NullPointerException when createdAt is null. The value is in
        // milliseconds: a Date of 1500 ms is stored as 1500, and readEntity rebuilds the same
        // Date.
        stmt.d(3, entity.getCreatedAt().getTime());
        stmt.d(4, entity.getActive() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShoppingList entity) {
        // Resets the parameters to NULL, so a null title writes NULL rather than the previous
        // list's title.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.getCreatedAt().getTime());
        stmt.bindLong(4, entity.getActive() ? 1L: 0L);
    }

    /**
     * After the superclass step, __setDaoSession stores the session and looks up this DAO through
     * it. getItems, delete, update and refresh on the entity throw when that lookup left no DAO.
     */
    @Override
    protected final void attachEntity(ShoppingList entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String getKey(ShoppingList entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ShoppingList entity) {
        // The entity must be non-null; a list with a null id has no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ShoppingList readEntity(Cursor cursor, int offset) {
        // Title is null-checked because its column is nullable. CREATED_AT and ACTIVE are NOT NULL
        // and read directly, with the flag true for any nonzero value.
        ShoppingList entity = new ShoppingList( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            new java.util.Date(cursor.getLong(offset + 2)), // createdAt
            cursor.getShort(offset + 3) != 0 // active
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShoppingList entity, int offset) {
        // Overwrites the fields of an existing list but not its items, so an items list already
        // loaded keeps its earlier contents until resetItems is called.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 2)));
        entity.setActive(cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ShoppingList entity, long rowId) {
        // rowId is ignored; the key is the list's own text id.
        return entity.getId();
    }
    
}
