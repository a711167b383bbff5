/*
 * Maps SearchableItem objects to rows of the SEARCHABLE_ITEM table, keyed by a text id that the
 * caller supplies. createTable and dropTable build the schema statements. The two bindValues
 * overloads copy an entity's seventeen fields into statement parameters 1 to 17 in column order.
 * The two readEntity methods copy cursor columns offset+0 to offset+16 back into a new or an
 * existing entity. Each field keeps one position throughout: its Properties index, its column
 * order in createTable, its cursor offset, and its bind index minus one. Booleans are stored as 1
 * or 0 in INTEGER columns, and a nullable field that is null is left unbound.
 */
package com.lorrilix.core.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.g_2;

/** 
 * DAO for table "SEARCHABLE_ITEM".
*/
public class SearchableItemDao extends org.greenrobot.greendao.a_2<SearchableItem, String> {

    /**
     * Must stay equal to the quoted table name that createTable, dropTable and the class comment
     * repeat as literals.
     */
    public static final String TABLENAME = "SEARCHABLE_ITEM";
    /**
     * Set only by the two-argument constructor and null after the one-argument one; attachEntity
     * passes whatever it holds to each entity it attaches.
     */
    private DaoSession daoSession;

    /**
     * Properties of entity SearchableItem.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position: readEntity reads the field at offset plus
         * that number, and bindValues binds it at that number plus one. So Id at 0 is read at
         * offset+0 and bound at 1. Id is the only entry marked true, matching the only PRIMARY KEY
         * column.
         */
        public final static g_2 Id = new g_2(0, String.class, "id", true, "ID");
        public final static g_2 ImageHash = new g_2(1, String.class, "imageHash", false, "IMAGE_HASH");
        public final static g_2 IconImageURL = new g_2(2, String.class, "iconImageURL", false, "ICON_IMAGE_URL");
        public final static g_2 ThumbnailImageURL = new g_2(3, String.class, "thumbnailImageURL", false, "THUMBNAIL_IMAGE_URL");
        public final static g_2 DetailImageURL = new g_2(4, String.class, "detailImageURL", false, "DETAIL_IMAGE_URL");
        /**
         * Price and BasePrice are boxed Doubles so that a missing value can be null; they map to
         * nullable REAL columns and read back as null when the cursor column is NULL.
         */
        public final static g_2 Price = new g_2(5, Double.class, "price", false, "PRICE");
        public final static g_2 BasePrice = new g_2(6, Double.class, "basePrice", false, "BASE_PRICE");
        public final static g_2 Title = new g_2(7, String.class, "title", false, "TITLE");
        /**
         * Boolean entries such as this one are stored in INTEGER columns as 1 or 0.
         */
        public final static g_2 IsSpecialOffer = new g_2(8, boolean.class, "isSpecialOffer", false, "IS_SPECIAL_OFFER");
        public final static g_2 ProductNumber = new g_2(9, String.class, "productNumber", false, "PRODUCT_NUMBER");
        public final static g_2 Type = new g_2(10, int.class, "type", false, "TYPE");
        public final static g_2 AgeRestricted = new g_2(11, boolean.class, "ageRestricted", false, "AGE_RESTRICTED");
        public final static g_2 TheftProtectionDeviceString = new g_2(12, String.class, "theftProtectionDeviceString", false, "THEFT_PROTECTION_DEVICE_STRING");
        public final static g_2 Cacheable = new g_2(13, boolean.class, "cacheable", false, "CACHEABLE");
        public final static g_2 MaxQuantity = new g_2(14, int.class, "maxQuantity", false, "MAX_QUANTITY");
        public final static g_2 CanManuallyIncreaseQuantity = new g_2(15, boolean.class, "canManuallyIncreaseQuantity", false, "CAN_MANUALLY_INCREASE_QUANTITY");
        /**
         * AddToCartAction is a String but NOT NULL in createTable, so unlike most String fields it
         * is bound without a check and must be set.
         */
        public final static g_2 AddToCartAction = new g_2(16, String.class, "addToCartAction", false, "ADD_TO_CART_ACTION");
    }


    public SearchableItemDao(sj0.a_2 config) {
        super(config);
    }
    
    public SearchableItemDao(sj0.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so creating a table that already exists fails instead
        // of being skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties indices and the readEntity offsets. Apart
        // from ID, the NOT NULL columns are exactly the fields that bindValues binds without a
        // null check.
        db.b("CREATE TABLE " + constraint + "\"SEARCHABLE_ITEM\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"IMAGE_HASH\" TEXT," + // 1: imageHash
                "\"ICON_IMAGE_URL\" TEXT," + // 2: iconImageURL
                "\"THUMBNAIL_IMAGE_URL\" TEXT," + // 3: thumbnailImageURL
                "\"DETAIL_IMAGE_URL\" TEXT," + // 4: detailImageURL
                "\"PRICE\" REAL," + // 5: price
                "\"BASE_PRICE\" REAL," + // 6: basePrice
                "\"TITLE\" TEXT NOT NULL ," + // 7: title
                "\"IS_SPECIAL_OFFER\" INTEGER NOT NULL ," + // 8: isSpecialOffer
                "\"PRODUCT_NUMBER\" TEXT," + // 9: productNumber
                "\"TYPE\" INTEGER NOT NULL ," + // 10: type
                "\"AGE_RESTRICTED\" INTEGER NOT NULL ," + // 11: ageRestricted
                "\"THEFT_PROTECTION_DEVICE_STRING\" TEXT," + // 12: theftProtectionDeviceString
                "\"CACHEABLE\" INTEGER NOT NULL ," + // 13: cacheable
                "\"MAX_QUANTITY\" INTEGER NOT NULL ," + // 14: maxQuantity
                "\"CAN_MANUALLY_INCREASE_QUANTITY\" INTEGER NOT NULL ," + // 15: canManuallyIncreaseQuantity
                "\"ADD_TO_CART_ACTION\" TEXT NOT NULL );"); // 16: addToCartAction
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
        // When ifExists is false, dropping a table that is absent fails rather than doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCHABLE_ITEM\"";
        db.b(sql);
    }

    /**
     * Overload for the c_2 statement type; its parameter order and null handling must stay
     * identical to the SQLiteStatement overload below, since both write the same columns.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.c_2 stmt, SearchableItem entity) {
        // Called before any parameter is bound, in the same place that clearBindings takes in the
        // other overload.
        stmt.e();
 
        // Skipped when null, like every nullable field; hasKey reports false for such an entity.
        String id = entity.getId();
        if (id != null) {
            stmt.b(1, id);
        }
 
        String imageHash = entity.getImageHash();
        if (imageHash != null) {
            stmt.b(2, imageHash);
        }
 
        String iconImageURL = entity.getIconImageURL();
        if (iconImageURL != null) {
            stmt.b(3, iconImageURL);
        }
 
        String thumbnailImageURL = entity.getThumbnailImageURL();
        if (thumbnailImageURL != null) {
            stmt.b(4, thumbnailImageURL);
        }
 
        String detailImageURL = entity.getDetailImageURL();
        if (detailImageURL != null) {
            stmt.b(5, detailImageURL);
        }
 
        // Price follows the index-plus-one rule: property 5, cursor offset+5, parameter 6.
        Double price = entity.getPrice();
        if (price != null) {
            stmt.c(6, price);
        }
 
        Double basePrice = entity.getBasePrice();
        if (basePrice != null) {
            stmt.c(7, basePrice);
        }
        // Bound without a null check because TITLE is NOT NULL; every entity must carry a title.
        stmt.b(8, entity.getTitle());
        // True becomes 1 and false becomes 0; readEntity turns any nonzero value back into true.
        stmt.d(9, entity.getIsSpecialOffer() ? 1L: 0L);
 
        String productNumber = entity.getProductNumber();
        if (productNumber != null) {
            stmt.b(10, productNumber);
        }
        // Type and maxQuantity are ints, widened to long for binding.
        stmt.d(11, entity.getType());
        stmt.d(12, entity.getAgeRestricted() ? 1L: 0L);
 
        String theftProtectionDeviceString = entity.getTheftProtectionDeviceString();
        if (theftProtectionDeviceString != null) {
            stmt.b(13, theftProtectionDeviceString);
        }
        stmt.d(14, entity.getCacheable() ? 1L: 0L);
        stmt.d(15, entity.getMaxQuantity());
        stmt.d(16, entity.getCanManuallyIncreaseQuantity() ? 1L: 0L);
        // The last parameter, 17, matches the seventeenth column ADD_TO_CART_ACTION.
        stmt.b(17, entity.getAddToCartAction());
    }

    /**
     * SQLiteStatement overload with the same parameter layout as the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchableItem entity) {
        // Clearing first resets every parameter to NULL. A skipped null field then writes NULL,
        // rather than the value left from the previous entity when the statement is reused.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String imageHash = entity.getImageHash();
        if (imageHash != null) {
            stmt.bindString(2, imageHash);
        }
 
        String iconImageURL = entity.getIconImageURL();
        if (iconImageURL != null) {
            stmt.bindString(3, iconImageURL);
        }
 
        String thumbnailImageURL = entity.getThumbnailImageURL();
        if (thumbnailImageURL != null) {
            stmt.bindString(4, thumbnailImageURL);
        }
 
        String detailImageURL = entity.getDetailImageURL();
        if (detailImageURL != null) {
            stmt.bindString(5, detailImageURL);
        }
 
        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(6, price);
        }
 
        Double basePrice = entity.getBasePrice();
        if (basePrice != null) {
            stmt.bindDouble(7, basePrice);
        }
        // SQLiteStatement.bindString rejects null with an IllegalArgumentException, so a null
        // title fails here rather than at the NOT NULL constraint.
        stmt.bindString(8, entity.getTitle());
        stmt.bindLong(9, entity.getIsSpecialOffer() ? 1L: 0L);
 
        String productNumber = entity.getProductNumber();
        if (productNumber != null) {
            stmt.bindString(10, productNumber);
        }
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getAgeRestricted() ? 1L: 0L);
 
        String theftProtectionDeviceString = entity.getTheftProtectionDeviceString();
        if (theftProtectionDeviceString != null) {
            stmt.bindString(13, theftProtectionDeviceString);
        }
        stmt.bindLong(14, entity.getCacheable() ? 1L: 0L);
        stmt.bindLong(15, entity.getMaxQuantity());
        stmt.bindLong(16, entity.getCanManuallyIncreaseQuantity() ? 1L: 0L);
        // The same holds for addToCartAction: a null value fails in bindString.
        stmt.bindString(17, entity.getAddToCartAction());
    }

    /**
     * Hands the stored daoSession to the entity after the superclass step; with the one-argument
     * constructor the value handed over is null.
     */
    @Override
    protected final void attachEntity(SearchableItem entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String getKey(SearchableItem entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SearchableItem entity) {
        // Unlike getKey, this has no null check, so entity must be non-null; an entity whose id is
        // null reports no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the id column, which comes first in the row, so it is read at offset+0 and
        // may be null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SearchableItem readEntity(Cursor cursor, int offset) {
        // Builds the entity from columns offset+0 to offset+16 in constructor order. Nullable
        // columns are checked with isNull first, while NOT NULL columns are read directly. For
        // example, at offset 0 a NULL PRICE gives price null, and IS_SPECIAL_OFFER 1 gives true.
        SearchableItem entity = new SearchableItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imageHash
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // iconImageURL
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumbnailImageURL
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // detailImageURL
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // price
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // basePrice
            cursor.getString(offset + 7), // title
            cursor.getShort(offset + 8) != 0, // isSpecialOffer
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // productNumber
            cursor.getInt(offset + 10), // type
            cursor.getShort(offset + 11) != 0, // ageRestricted
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // theftProtectionDeviceString
            cursor.getShort(offset + 13) != 0, // cacheable
            cursor.getInt(offset + 14), // maxQuantity
            cursor.getShort(offset + 15) != 0, // canManuallyIncreaseQuantity
            cursor.getString(offset + 16) // addToCartAction
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchableItem entity, int offset) {
        // Overwrites every field of an existing entity from the same columns as the two-argument
        // readEntity; the two must stay in step when a column is added.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setImageHash(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIconImageURL(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumbnailImageURL(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDetailImageURL(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrice(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setBasePrice(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setTitle(cursor.getString(offset + 7));
        entity.setIsSpecialOffer(cursor.getShort(offset + 8) != 0);
        entity.setProductNumber(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
        entity.setAgeRestricted(cursor.getShort(offset + 11) != 0);
        entity.setTheftProtectionDeviceString(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCacheable(cursor.getShort(offset + 13) != 0);
        entity.setMaxQuantity(cursor.getInt(offset + 14));
        entity.setCanManuallyIncreaseQuantity(cursor.getShort(offset + 15) != 0);
        entity.setAddToCartAction(cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SearchableItem entity, long rowId) {
        // rowId is ignored, because the key is the text id already on the entity, not the SQLite
        // row id.
        return entity.getId();
    }
    
}
