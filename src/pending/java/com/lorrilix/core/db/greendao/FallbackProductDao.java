/*
 * Maps FallbackProduct objects to the FALLBACK_PRODUCT table and back. The Properties ordinals,
 * the statement parameter indexes and the cursor offsets all follow the same column order, from id
 * to imageHash: writing binds at ordinal plus one, and reading uses offset plus ordinal. Rows are
 * keyed by the product's own string id rather than the SQLite row id. Each entity read through a
 * DAO built with a session gets that session attached, which the entity needs for its lazy EAN
 * list and for its delete, refresh and update.
 */
package com.lorrilix.core.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;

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
         * Ordinals must stay in step with the column order in createTable, the bind indexes and
         * readEntity; for example, ImageHash has ordinal 6, is bound at index 7 and is read at
         * offset + 6.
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
     * Null when the single-argument constructor is used, in which case attachEntity leaves
     * entities detached.
     */
    private DaoSession daoSession;


    public FallbackProductDao(DaoConfig config) {
        super(config);
    }
    
    public FallbackProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME and PRODUCT_NUMBER are NOT NULL, which matches the unchecked binds below; the other
        // non-key columns accept NULL.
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
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FALLBACK_PRODUCT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FallbackProduct entity) {
        // Statements are reused, so bindings are cleared first; a null field then leaves its
        // parameter NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Name and product number are bound without a null check, so both must be set before a
        // write.
        stmt.bindString(2, entity.getName());
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(3, unit);
        }
 
        Boolean ageRestriction = entity.getAgeRestriction();
        if (ageRestriction != null) {
            // The flag is stored as an integer, true as 1 and false as 0; readEntity turns any
            // nonzero value back into true.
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
    protected final void bindValues(SQLiteStatement stmt, FallbackProduct entity) {
        // This uses the same column mapping as the DatabaseStatement variant, for the platform
        // statement type, so the two must be edited together.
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

    @Override
    protected final void attachEntity(FallbackProduct entity) {
        super.attachEntity(entity);
        // Attaching the session after the base bookkeeping gives the entity access to EANDao and
        // to this DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the ID column read at the row's offset, or null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override    
    public FallbackProduct readEntity(Cursor cursor, int offset) {
        // Builds a new entity with the seven-argument constructor, so its EAN list starts
        // unloaded.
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
        // Overwrites an existing instance field by field with the row's values.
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
        // The key is the entity's own id; the SQLite row id passed in is ignored.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(FallbackProduct entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FallbackProduct entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows can be updated in place by key.
        return true;
    }
    
}
