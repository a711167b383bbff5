/*
 * Maps ShoppingListItem objects to rows of the SHOPPING_LIST_ITEM table and back. The Properties
 * ordinals, the column order in createTable, the 1-based bind indexes in both bindValues overloads
 * and the cursor offsets in readKey and readEntity all follow one order, id first and
 * shoppingListId last, so a column that is added or moved must change in every one of these
 * places. Rows are keyed by the entity's own string id rather than a generated number. Two lazily
 * built, cached queries return the items whose SEARCHABLE_ID or SHOPPING_LIST_ID equals a given
 * string.
 */
package com.lorrilix.core.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.database.c_2;
import org.greenrobot.greendao.g_2;

import tj0.e_2;
import tj0.f_2;

/**
 * DAO for table "SHOPPING_LIST_ITEM".
 */
public class ShoppingListItemDao extends a_2<ShoppingListItem, String> {

    public static final String TABLENAME = "SHOPPING_LIST_ITEM";

    /**
     * Properties of entity ShoppingListItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's cursor offset and one less than its bind index; for
         * example, Quantity has ordinal 3, so it is read at offset+3 and bound at 4. Only Id has
         * the primary-key flag set to true.
         */
        public final static g_2 Id = new g_2(0, String.class, "id", true, "ID");
        public final static g_2 Completed = new g_2(1, boolean.class, "completed", false, "COMPLETED");
        public final static g_2 CreatedAt = new g_2(2, Date.class, "createdAt", false, "CREATED_AT");
        public final static g_2 Quantity = new g_2(3, int.class, "quantity", false, "QUANTITY");
        public final static g_2 ItemType = new g_2(4, int.class, "itemType", false, "ITEM_TYPE");
        public final static g_2 Scanned = new g_2(5, boolean.class, "scanned", false, "SCANNED");
        public final static g_2 SearchableId = new g_2(6, String.class, "searchableId", false, "SEARCHABLE_ID");
        public final static g_2 ShoppingListId = new g_2(7, String.class, "shoppingListId", false, "SHOPPING_LIST_ID");
    }

    /**
     * Cached query templates, null until the matching _query method first runs and then reused for
     * every later call on this DAO.
     */
    private e_2<ShoppingListItem> searchableItem_ItemsInShoppingListQuery;
    private e_2<ShoppingListItem> shoppingList_ItemsQuery;

    public ShoppingListItemDao(sj0.a_2 config) {
        super(config);
    }
    
    /**
     * The session is passed only to the superclass; unlike SiteDao, this DAO keeps no reference of
     * its own.
     */
    public ShoppingListItemDao(sj0.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does not fail. Booleans are stored as INTEGER 0/1
        // and createdAt as INTEGER milliseconds, so every column except the two ids is INTEGER.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.b("CREATE TABLE " + constraint + "\"SHOPPING_LIST_ITEM\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"COMPLETED\" INTEGER NOT NULL ," + // 1: completed
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 2: createdAt
                "\"QUANTITY\" INTEGER NOT NULL ," + // 3: quantity
                "\"ITEM_TYPE\" INTEGER NOT NULL ," + // 4: itemType
                "\"SCANNED\" INTEGER NOT NULL ," + // 5: scanned
                "\"SEARCHABLE_ID\" TEXT NOT NULL ," + // 6: searchableId
                "\"SHOPPING_LIST_ID\" TEXT NOT NULL );"); // 7: shoppingListId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOPPING_LIST_ITEM\"";
        db.b(sql);
    }

    /**
     * Writes the same values to the same indexes 1 to 8 as the SQLiteStatement overload below,
     * with the same conversions, so a change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(c_2 stmt, ShoppingListItem entity) {
        stmt.e();
 
        String id = entity.getId();
        if (id != null) {
            stmt.b(1, id);
        }
        stmt.d(2, entity.getCompleted() ? 1L: 0L);
        stmt.d(3, entity.getCreatedAt().getTime());
        stmt.d(4, entity.getQuantity());
        stmt.d(5, entity.getItemType());
        stmt.d(6, entity.getScanned() ? 1L: 0L);
        stmt.b(7, entity.getSearchableId());
        stmt.b(8, entity.getShoppingListId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShoppingListItem entity) {
        // Clearing first stops values from the previously bound entity from lingering. Because id
        // is bound only when non-null, a null id leaves parameter 1 as NULL, which the NOT NULL
        // primary key then rejects.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Flags become 1 or 0, and createdAt becomes epoch milliseconds; for example, a Date of
        // 1000 ms binds as 1000. A null createdAt throws a NullPointerException here before
        // anything reaches the database.
        stmt.bindLong(2, entity.getCompleted() ? 1L: 0L);
        stmt.bindLong(3, entity.getCreatedAt().getTime());
        stmt.bindLong(4, entity.getQuantity());
        stmt.bindLong(5, entity.getItemType());
        stmt.bindLong(6, entity.getScanned() ? 1L: 0L);
        // Both ids are bound without a null check, so they must be set before saving, because
        // Android's bindString rejects null.
        stmt.bindString(7, entity.getSearchableId());
        stmt.bindString(8, entity.getShoppingListId());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the ID column at the given offset and returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ShoppingListItem readEntity(Cursor cursor, int offset) {
        // Offsets are relative to offset, so with offset 5 the id is read from column 5 and
        // shoppingListId from column 12. Any nonzero stored flag reads as true, and createdAt is
        // rebuilt from the stored milliseconds.
        ShoppingListItem entity = new ShoppingListItem(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // completed
            new Date(cursor.getLong(offset + 2)), // createdAt
            cursor.getInt(offset + 3), // quantity
            cursor.getInt(offset + 4), // itemType
            cursor.getShort(offset + 5) != 0, // scanned
            cursor.getString(offset + 6), // searchableId
            cursor.getString(offset + 7) // shoppingListId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShoppingListItem entity, int offset) {
        // Fills an existing entity with the same reads as the constructor-based overload,
        // overwriting every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCompleted(cursor.getShort(offset + 1) != 0);
        entity.setCreatedAt(new Date(cursor.getLong(offset + 2)));
        entity.setQuantity(cursor.getInt(offset + 3));
        entity.setItemType(cursor.getInt(offset + 4));
        entity.setScanned(cursor.getShort(offset + 5) != 0);
        entity.setSearchableId(cursor.getString(offset + 6));
        entity.setShoppingListId(cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ShoppingListItem entity, long rowId) {
        // The key is the text id that the caller set, so the SQLite rowId is ignored and the id is
        // returned unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ShoppingListItem entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ShoppingListItem entity) {
        // A null id counts as having no key. The entity itself is dereferenced directly, so it
        // must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "itemsInShoppingList" to-many relationship of SearchableItem. */
    public List<ShoppingListItem> _querySearchableItem_ItemsInShoppingList(String searchableId) {
        // The lock only guards creating the cached template, so two threads arriving first at the
        // same time still build it once. The SEARCHABLE_ID condition is built with null, and the
        // caller's searchableId is passed at index 0 on each call below.
        synchronized (this) {
            if (searchableItem_ItemsInShoppingListQuery == null) {
                f_2<ShoppingListItem> queryBuilder = queryBuilder();
                queryBuilder.t(Properties.SearchableId.a(null));
                searchableItem_ItemsInShoppingListQuery = queryBuilder.d();
            }
        }
        e_2<ShoppingListItem> query = searchableItem_ItemsInShoppingListQuery.f();
        query.i(0, searchableId);
        return query.h();
    }

    /** Internal query to resolve the "items" to-many relationship of ShoppingList. */
    public List<ShoppingListItem> _queryShoppingList_Items(String shoppingListId) {
        // Uses the same lazy, build-once pattern as the searchable-item query above, but the
        // condition is on SHOPPING_LIST_ID and the caller's shoppingListId is passed at index 0.
        synchronized (this) {
            if (shoppingList_ItemsQuery == null) {
                f_2<ShoppingListItem> queryBuilder = queryBuilder();
                queryBuilder.t(Properties.ShoppingListId.a(null));
                shoppingList_ItemsQuery = queryBuilder.d();
            }
        }
        e_2<ShoppingListItem> query = shoppingList_ItemsQuery.f();
        query.i(0, shoppingListId);
        return query.h();
    }

}
