/*
 * Maps FallbackProduct objects to the FALLBACK_PRODUCT table, keyed by the String ID column. The
 * Properties, CREATE TABLE, readers and binders all use one column order: ordinal n sits at cursor
 * offset+n and at bind index n+1. readEntity turns rows into objects, bindValues fills insert and
 * update statements, and attachEntity gives each loaded entity the session.
 */
package com.mineto.digital.msco.core.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "FALLBACK_PRODUCT".
*/
public class FallbackProductDao extends AbstractDao<FallbackProduct, String> {

    public static final String TABLENAME = "FALLBACK_PRODUCT";

    /**
     * Properties of entity FallbackProduct.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * These ordinals must match the CREATE TABLE column order. For example, ImageHash is
         * ordinal 6, read at offset+6 and bound at index 7.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Unit = new Property(2, String.class, "unit", false, "UNIT");
        public final static Property AgeRestriction = new Property(3, Boolean.class, "ageRestriction", false, "AGE_RESTRICTION");
        public final static Property TheftProtectionDeviceString = new Property(4, String.class, "theftProtectionDeviceString", false, "THEFT_PROTECTION_DEVICE_STRING");
        public final static Property ProductNumber = new Property(5, String.class, "productNumber", false, "PRODUCT_NUMBER");
        public final static Property ImageHash = new Property(6, String.class, "imageHash", false, "IMAGE_HASH");
    }

    /**
     * Null when the config-only constructor is used. attachEntity then passes null, and the
     * entity's delete, refresh, update and getEans throw DaoException.
     */
    private DaoSession daoSession;


    public FallbackProductDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public FallbackProductDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // An empty prefix gives a plain CREATE TABLE, which fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FALLBACK_PRODUCT\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"UNIT\" TEXT," + // 2: unit
                "\"AGE_RESTRICTION\" INTEGER," + // 3: ageRestriction
                "\"THEFT_PROTECTION_DEVICE_STRING\" TEXT," + // 4: theftProtectionDeviceString
                "\"PRODUCT_NUMBER\" TEXT NOT NULL ," + // 5: productNumber
                "\"IMAGE_HASH\" TEXT);"); // 6: imageHash
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FALLBACK_PRODUCT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void attachEntity(FallbackProduct entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only column 0 without building an entity; a NULL ID gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FallbackProduct readEntity(Cursor cursor, int offset) {
        // A non-zero AGE_RESTRICTION gives true, 0 gives false and NULL gives null, so the Boolean
        // keeps three states. NAME and PRODUCT_NUMBER skip the isNull check because the schema
        // declares them NOT NULL.
        FallbackProduct entity = new FallbackProduct(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // unit
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // ageRestriction
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // theftProtectionDeviceString
            cursor.getString(offset + 5), // productNumber
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // imageHash
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FallbackProduct entity, int offset) {
        // Fills an existing object in place with the same column mapping as the constructor-based
        // readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setUnit(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAgeRestriction(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setTheftProtectionDeviceString(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProductNumber(cursor.getString(offset + 5));
        entity.setImageHash(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(FallbackProduct entity, long rowId) {
        // The caller sets the String key, so the SQLite rowId from the insert is ignored.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(FallbackProduct entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(FallbackProduct entity) {
        return entity.getId() != null;
    }    

    @Override
    protected final void bindValues(SQLiteStatement stmt, FallbackProduct entity) {
        // Clearing first matters because a field skipped below as null must bind as NULL, not as a
        // value left from an earlier use of the statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // name must be non-null: Android's bindString rejects null, and the NAME column is NOT
        // NULL.
        stmt.bindString(2, entity.getName());
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(3, unit);
        }
 
        Boolean ageRestriction = entity.getAgeRestriction();
        if (ageRestriction != null) {
            // Stores true as 1 and false as 0, which readEntity turns back into a Boolean; a null
            // value leaves the parameter NULL.
            stmt.bindLong(4, ageRestriction ? 1L: 0L);
        }
 
        String theftProtectionDeviceString = entity.getTheftProtectionDeviceString();
        if (theftProtectionDeviceString != null) {
            stmt.bindString(5, theftProtectionDeviceString);
        }
        stmt.bindString(6, entity.getProductNumber());
 
        String imageHash = entity.getImageHash();
        if (imageHash != null) {
            stmt.bindString(7, imageHash);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FallbackProduct entity) {
        // Repeats the SQLiteStatement overload through greenDAO's DatabaseStatement interface. The
        // two overloads must bind the same way, or rows would differ depending on which path wrote
        // them.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindString(2, entity.getName());
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(3, unit);
        }
 
        Boolean ageRestriction = entity.getAgeRestriction();
        if (ageRestriction != null) {
            stmt.bindLong(4, ageRestriction ? 1L: 0L);
        }
 
        String theftProtectionDeviceString = entity.getTheftProtectionDeviceString();
        if (theftProtectionDeviceString != null) {
            stmt.bindString(5, theftProtectionDeviceString);
        }
        stmt.bindString(6, entity.getProductNumber());
 
        String imageHash = entity.getImageHash();
        if (imageHash != null) {
            stmt.bindString(7, imageHash);
        }
    }
    
}
