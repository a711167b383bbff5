/*
 * Stores and loads PersistedCartItem objects as rows of the SQLite table PERSISTED_CART_ITEM
 * through greenDAO's AbstractDao, with the String id as primary key. createTable and dropTable
 * manage the schema, the two bindValues methods write an entity's sixteen fields into statement
 * parameters 1 to 16, and readKey and readEntity read them back from cursor columns offset+0 to
 * offset+15. The column order in createTable, the bind indexes, the cursor offsets and the
 * Properties ordinals must stay in step, so adding or moving a column means changing all of them.
 * Booleans are kept as INTEGER 0 or 1, and nullable fields become SQL NULL.
 */
package com.mineto.digital.msco.core.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PersistedCartItemDao extends AbstractDao<PersistedCartItem, String> {
    /**
     * The same name is also written literally in the createTable and dropTable SQL, so a rename
     * has to change all three.
     */
    public static final String TABLENAME = "PERSISTED_CART_ITEM";

    /** Creates an instance of {@code PersistedCartItemDao}
     */
    public PersistedCartItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but it also hands the owning DaoSession to
     * AbstractDao.
     */
    public PersistedCartItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the corresponding underlying table
     * @param db - the {@link Database}
     * @param ifNotExists - whether it needs to check if the table already exists
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL starts "CREATE TABLE IF NOT EXISTS", so calling it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are created in position order 0 to 15, the same positions readEntity uses as
        // offsets and bindValues uses as index minus one. The NOT NULL columns are exactly the
        // ones bound without a null check: ID, NAME, PRODUCT_NUMBER, CART_SOURCE, QUANTITY,
        // MAX_QUANTITY and the two flag columns.
        db.execSQL("CREATE TABLE " + constraint + "\"PERSISTED_CART_ITEM\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"PRODUCT_NUMBER\" TEXT NOT NULL ," + // 2: productNumber
                "\"UNIT\" TEXT," + // 3: unit
                "\"AGE_RESTRICTION\" INTEGER," + // 4: ageRestriction
                "\"THEFT_PROTECTION_DEVICE_STRING\" TEXT," + // 5: theftProtectionDeviceString
                "\"SCANNED_CODE_VALUE\" TEXT," + // 6: scannedCodeValue
                "\"SCANNED_CODE_TYPE\" TEXT," + // 7: scannedCodeType
                "\"CART_SOURCE\" TEXT NOT NULL ," + // 8: cartSource
                "\"QUANTITY\" INTEGER NOT NULL ," + // 9: quantity
                "\"MAX_QUANTITY\" INTEGER NOT NULL ," + // 10: maxQuantity
                "\"CAN_MANUALLY_INCREASE_QUANTITY\" INTEGER NOT NULL ," + // 11: canManuallyIncreaseQuantity
                "\"CACHEABLE\" INTEGER NOT NULL ," + // 12: cacheable
                "\"ICON_IMAGE_URL\" TEXT," + // 13: iconImageURL
                "\"THUMBNAIL_IMAGE_URL\" TEXT," + // 14: thumbnailImageURL
                "\"DETAIL_IMAGE_URL\" TEXT);"); // 15: detailImageURL
    }

    /** Drops the underlying database table.
     * @param db - the {@link Database}
     * @param ifExists - whether it needs to check if the table has already been dropped
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, SQLite reports an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSISTED_CART_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PersistedCartItem entity) {
        // The statement is reused across entities, and a null field skips its bind. Without
        // clearing, the previous entity's value would stay in that slot. After clearing, a skipped
        // parameter is NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which the PRIMARY KEY NOT NULL column rejects, so
        // the id must be set before insert.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Name and product number are bound with no null check and go into NOT NULL columns, so
        // both must be set.
        stmt.bindString(2, entity.getName());
        stmt.bindString(3, entity.getProductNumber());
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(4, unit);
        }
 
        Boolean ageRestriction = entity.getAgeRestriction();
        if (ageRestriction != null) {
            // The nullable Boolean keeps three states: true is stored as 1, false as 0, and null
            // as NULL, which readEntity turns back into null.
            stmt.bindLong(5, ageRestriction ? 1L: 0L);
        }
 
        String theftProtectionDeviceString = entity.getTheftProtectionDeviceString();
        if (theftProtectionDeviceString != null) {
            stmt.bindString(6, theftProtectionDeviceString);
        }
 
        String scannedCodeValue = entity.getScannedCodeValue();
        if (scannedCodeValue != null) {
            stmt.bindString(7, scannedCodeValue);
        }
 
        String scannedCodeType = entity.getScannedCodeType();
        if (scannedCodeType != null) {
            stmt.bindString(8, scannedCodeType);
        }
        stmt.bindString(9, entity.getCartSource());
        // The int quantities are widened to long for bindLong, so any int value is stored
        // unchanged.
        stmt.bindLong(10, entity.getQuantity());
        stmt.bindLong(11, entity.getMaxQuantity());
        // These two flags are primitive booleans, so they are always bound as 1 or 0, never NULL,
        // to match their NOT NULL columns.
        stmt.bindLong(12, entity.getCanManuallyIncreaseQuantity() ? 1L: 0L);
        stmt.bindLong(13, entity.getCacheable() ? 1L: 0L);
 
        String iconImageURL = entity.getIconImageURL();
        if (iconImageURL != null) {
            stmt.bindString(14, iconImageURL);
        }
 
        String thumbnailImageURL = entity.getThumbnailImageURL();
        if (thumbnailImageURL != null) {
            stmt.bindString(15, thumbnailImageURL);
        }
 
        String detailImageURL = entity.getDetailImageURL();
        if (detailImageURL != null) {
            stmt.bindString(16, detailImageURL);
        }
    }

    /**
     * Does the same work as the DatabaseStatement overload for a raw Android SQLiteStatement. The
     * two bodies must keep the same indexes and null checks.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected final void bindValues(SQLiteStatement stmt, PersistedCartItem entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindString(2, entity.getName());
        stmt.bindString(3, entity.getProductNumber());
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(4, unit);
        }
 
        Boolean ageRestriction = entity.getAgeRestriction();
        if (ageRestriction != null) {
            stmt.bindLong(5, ageRestriction ? 1L: 0L);
        }
 
        String theftProtectionDeviceString = entity.getTheftProtectionDeviceString();
        if (theftProtectionDeviceString != null) {
            stmt.bindString(6, theftProtectionDeviceString);
        }
 
        String scannedCodeValue = entity.getScannedCodeValue();
        if (scannedCodeValue != null) {
            stmt.bindString(7, scannedCodeValue);
        }
 
        String scannedCodeType = entity.getScannedCodeType();
        if (scannedCodeType != null) {
            stmt.bindString(8, scannedCodeType);
        }
        stmt.bindString(9, entity.getCartSource());
        stmt.bindLong(10, entity.getQuantity());
        stmt.bindLong(11, entity.getMaxQuantity());
        stmt.bindLong(12, entity.getCanManuallyIncreaseQuantity() ? 1L: 0L);
        stmt.bindLong(13, entity.getCacheable() ? 1L: 0L);
 
        String iconImageURL = entity.getIconImageURL();
        if (iconImageURL != null) {
            stmt.bindString(14, iconImageURL);
        }
 
        String thumbnailImageURL = entity.getThumbnailImageURL();
        if (thumbnailImageURL != null) {
            stmt.bindString(15, thumbnailImageURL);
        }
 
        String detailImageURL = entity.getDetailImageURL();
        if (detailImageURL != null) {
            stmt.bindString(16, detailImageURL);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset is the cursor column where this table's columns begin, so the key is the
        // column at offset+0, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override    
    public PersistedCartItem readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order and must match the order of the PersistedCartItem
        // constructor's parameters. Only nullable columns are checked with isNull. For example, an
        // AGE_RESTRICTION of 1 gives getShort 1, and 1 != 0 gives true, while NULL gives null. The
        // NOT NULL flag columns are read directly as getShort != 0.
        PersistedCartItem entity = new PersistedCartItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.getString(offset + 2), // productNumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // unit
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // ageRestriction
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // theftProtectionDeviceString
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // scannedCodeValue
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // scannedCodeType
            cursor.getString(offset + 8), // cartSource
            cursor.getInt(offset + 9), // quantity
            cursor.getInt(offset + 10), // maxQuantity
            cursor.getShort(offset + 11) != 0, // canManuallyIncreaseQuantity
            cursor.getShort(offset + 12) != 0, // cacheable
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // iconImageURL
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // thumbnailImageURL
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // detailImageURL
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PersistedCartItem entity, int offset) {
        // Refills an existing instance with the same column-to-field mapping as the
        // constructor-based readEntity, so changes to either must be copied to the other.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setProductNumber(cursor.getString(offset + 2));
        entity.setUnit(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAgeRestriction(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setTheftProtectionDeviceString(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setScannedCodeValue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setScannedCodeType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCartSource(cursor.getString(offset + 8));
        entity.setQuantity(cursor.getInt(offset + 9));
        entity.setMaxQuantity(cursor.getInt(offset + 10));
        entity.setCanManuallyIncreaseQuantity(cursor.getShort(offset + 11) != 0);
        entity.setCacheable(cursor.getShort(offset + 12) != 0);
        entity.setIconImageURL(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setThumbnailImageURL(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDetailImageURL(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PersistedCartItem entity, long rowId) {
        // The key is the TEXT id set by the caller, not SQLite's row id, so rowId is ignored and
        // the entity's own id is returned.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PersistedCartItem entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PersistedCartItem entity) {
        // Unlike getKey, this calls entity.getId() with no null check, so a null entity throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that rows of this entity may be updated in place.
        return true;
    }
    
    /**
     * Each Property's first argument is its column position, which must match createTable and
     * readEntity. Only Id is marked as the primary key. Boolean.class marks the nullable
     * ageRestriction, while Integer.TYPE and Boolean.TYPE mark primitive columns that are never
     * null.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ProductNumber = new Property(2, String.class, "productNumber", false, "PRODUCT_NUMBER");
        public final static Property Unit = new Property(3, String.class, "unit", false, "UNIT");
        public final static Property AgeRestriction = new Property(4, Boolean.class, "ageRestriction", false, "AGE_RESTRICTION");
        public final static Property TheftProtectionDeviceString = new Property(5, String.class, "theftProtectionDeviceString", false, "THEFT_PROTECTION_DEVICE_STRING");
        public final static Property ScannedCodeValue = new Property(6, String.class, "scannedCodeValue", false, "SCANNED_CODE_VALUE");
        public final static Property ScannedCodeType = new Property(7, String.class, "scannedCodeType", false, "SCANNED_CODE_TYPE");
        public final static Property CartSource = new Property(8, String.class, "cartSource", false, "CART_SOURCE");
        public final static Property Quantity = new Property(9, Integer.TYPE, "quantity", false, "QUANTITY");
        public final static Property MaxQuantity = new Property(10, Integer.TYPE, "maxQuantity", false, "MAX_QUANTITY");
        public final static Property CanManuallyIncreaseQuantity = new Property(11, Boolean.TYPE, "canManuallyIncreaseQuantity", false, "CAN_MANUALLY_INCREASE_QUANTITY");
        public final static Property Cacheable = new Property(12, Boolean.TYPE, "cacheable", false, "CACHEABLE");
        public final static Property IconImageURL = new Property(13, String.class, "iconImageURL", false, "ICON_IMAGE_URL");
        public final static Property ThumbnailImageURL = new Property(14, String.class, "thumbnailImageURL", false, "THUMBNAIL_IMAGE_URL");
        public final static Property DetailImageURL = new Property(15, String.class, "detailImageURL", false, "DETAIL_IMAGE_URL");
    }

}
