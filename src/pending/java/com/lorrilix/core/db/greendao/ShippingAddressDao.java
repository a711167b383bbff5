/*
 * Maps ShippingAddress objects to rows of SHIPPING_ADDRESS, keyed by a text id. Its eight String
 * fields each keep one position in Properties, in createTable, in the cursor offsets, and in the
 * bind indices minus one. Every column except ID is NOT NULL, so bindValues binds them without
 * checks and readEntity reads them without isNull; only the id is null-checked. Unlike
 * SearchableItemDao and ShoppingListDao, it stores no session and does not override attachEntity.
 */
package com.lorrilix.core.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.g_2;

/** 
 * DAO for table "SHIPPING_ADDRESS".
*/
public class ShippingAddressDao extends org.greenrobot.greendao.a_2<ShippingAddress, String> {

    public static final String TABLENAME = "SHIPPING_ADDRESS";

    /**
     * Properties of entity ShippingAddress.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position: the field is read at offset plus it and bound
         * at it plus one. So Country at 7 is read at offset+7 and bound at 8.
         */
        public final static g_2 Id = new g_2(0, String.class, "id", true, "ID");
        public final static g_2 Name = new g_2(1, String.class, "name", false, "NAME");
        public final static g_2 Phone = new g_2(2, String.class, "phone", false, "PHONE");
        public final static g_2 Email = new g_2(3, String.class, "email", false, "EMAIL");
        public final static g_2 Street = new g_2(4, String.class, "street", false, "STREET");
        public final static g_2 Zip = new g_2(5, String.class, "zip", false, "ZIP");
        public final static g_2 City = new g_2(6, String.class, "city", false, "CITY");
        public final static g_2 Country = new g_2(7, String.class, "country", false, "COUNTRY");
    }


    public ShippingAddressDao(sj0.a_2 config) {
        super(config);
    }
    
    /**
     * The session goes only to the superclass; no field keeps it, and no attachEntity override
     * passes it on to entities.
     */
    public ShippingAddressDao(sj0.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so an existing table makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match Properties and readEntity; every column but ID is NOT NULL,
        // matching the unchecked binds.
        db.b("CREATE TABLE " + constraint + "\"SHIPPING_ADDRESS\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"PHONE\" TEXT NOT NULL ," + // 2: phone
                "\"EMAIL\" TEXT NOT NULL ," + // 3: email
                "\"STREET\" TEXT NOT NULL ," + // 4: street
                "\"ZIP\" TEXT NOT NULL ," + // 5: zip
                "\"CITY\" TEXT NOT NULL ," + // 6: city
                "\"COUNTRY\" TEXT NOT NULL );"); // 7: country
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHIPPING_ADDRESS\"";
        db.b(sql);
    }

    /**
     * Same layout as the SQLiteStatement overload below; a change to one must be made to both.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.c_2 stmt, ShippingAddress entity) {
        // Runs before any binding, in the place clearBindings takes in the other overload.
        stmt.e();
 
        String id = entity.getId();
        if (id != null) {
            stmt.b(1, id);
        }
        // Name through country are bound with no null check, so each must be set before saving.
        stmt.b(2, entity.getName());
        stmt.b(3, entity.getPhone());
        stmt.b(4, entity.getEmail());
        stmt.b(5, entity.getStreet());
        stmt.b(6, entity.getZip());
        stmt.b(7, entity.getCity());
        stmt.b(8, entity.getCountry());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShippingAddress entity) {
        // Resets all parameters to NULL, so a skipped null id does not keep a previous entity's id
        // when the statement is reused.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // bindString throws IllegalArgumentException on null, so any of these seven fields left
        // null makes the write fail here.
        stmt.bindString(2, entity.getName());
        stmt.bindString(3, entity.getPhone());
        stmt.bindString(4, entity.getEmail());
        stmt.bindString(5, entity.getStreet());
        stmt.bindString(6, entity.getZip());
        stmt.bindString(7, entity.getCity());
        stmt.bindString(8, entity.getCountry());
    }

    /** @inheritdoc */
    @Override
    public String getKey(ShippingAddress entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ShippingAddress entity) {
        // The entity must be non-null; only the id decides whether a key exists.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Id is column 0, so the key is read at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ShippingAddress readEntity(Cursor cursor, int offset) {
        // Only the id is checked for NULL; the other seven columns are NOT NULL and are read
        // directly.
        ShippingAddress entity = new ShippingAddress( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.getString(offset + 2), // phone
            cursor.getString(offset + 3), // email
            cursor.getString(offset + 4), // street
            cursor.getString(offset + 5), // zip
            cursor.getString(offset + 6), // city
            cursor.getString(offset + 7) // country
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShippingAddress entity, int offset) {
        // Must stay in step with the two-argument readEntity, column for column.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setPhone(cursor.getString(offset + 2));
        entity.setEmail(cursor.getString(offset + 3));
        entity.setStreet(cursor.getString(offset + 4));
        entity.setZip(cursor.getString(offset + 5));
        entity.setCity(cursor.getString(offset + 6));
        entity.setCountry(cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ShippingAddress entity, long rowId) {
        // rowId is unused; the stored key is the entity's own text id.
        return entity.getId();
    }
    
}
