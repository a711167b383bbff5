/*
 * Stores Order entities in the ORDERS table, keyed by their text id. bindValues writes each field
 * into the slot one past its Properties ordinal, and readEntity reads them back by the same
 * ordinals from a cursor offset, turning the date into epoch millis and the invoice flag into 0 or
 * 1 on the way in. attachEntity hands the session to each entity the DAO tracks, which Order needs
 * for its lazy positions and promotions and for its own delete, refresh and update.
 */
package com.mineto.digital.msco.core.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "ORDERS".
 */
public class OrderDao extends AbstractDao<Order, String> {

    public static final String TABLENAME = "ORDERS";

    /**
     * Properties of entity Order.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal is the column's position after the cursor offset and one less than its bind
         * slot: Total, ordinal 4, binds at slot 5.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Date = new Property(1, java.util.Date.class, "date", false, "DATE");
        public final static Property OrderNr = new Property(2, String.class, "orderNr", false, "ORDER_NR");
        public final static Property PaymentType = new Property(3, String.class, "paymentType", false, "PAYMENT_TYPE");
        public final static Property Total = new Property(4, double.class, "total", false, "TOTAL");
        public final static Property TransactionId = new Property(5, String.class, "transactionId", false, "TRANSACTION_ID");
        public final static Property SiteAddress = new Property(6, String.class, "siteAddress", false, "SITE_ADDRESS");
        public final static Property EarnedLoyaltyPoints = new Property(7, int.class, "earnedLoyaltyPoints", false, "EARNED_LOYALTY_POINTS");
        public final static Property HasInvoice = new Property(8, boolean.class, "hasInvoice", false, "HAS_INVOICE");
    }

    /**
     * Passed to each attached Order; null with the config-only constructor, so entities attached
     * then get no DAO and their relation getters and delete, refresh and update throw
     * DaoException.
     */
    private DaoSession daoSession;

    public OrderDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public OrderDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is NOT NULL; the date is kept as INTEGER millis, the total as REAL and the
        // invoice flag as INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDERS\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"DATE\" INTEGER NOT NULL ," + // 1: date
                "\"ORDER_NR\" TEXT NOT NULL ," + // 2: orderNr
                "\"PAYMENT_TYPE\" TEXT NOT NULL ," + // 3: paymentType
                "\"TOTAL\" REAL NOT NULL ," + // 4: total
                "\"TRANSACTION_ID\" TEXT NOT NULL ," + // 5: transactionId
                "\"SITE_ADDRESS\" TEXT NOT NULL ," + // 6: siteAddress
                "\"EARNED_LOYALTY_POINTS\" INTEGER NOT NULL ," + // 7: earnedLoyaltyPoints
                "\"HAS_INVOICE\" INTEGER NOT NULL );"); // 8: hasInvoice
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDERS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Order entity) {
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound after clearBindings, so the statement sees NULL there.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Every field but id must be set before writing: the date is read with getTime, and the
        // text fields go into NOT NULL columns.
        stmt.bindLong(2, entity.getDate().getTime());
        stmt.bindString(3, entity.getOrderNr());
        stmt.bindString(4, entity.getPaymentType());
        stmt.bindDouble(5, entity.getTotal());
        stmt.bindString(6, entity.getTransactionId());
        stmt.bindString(7, entity.getSiteAddress());
        stmt.bindLong(8, entity.getEarnedLoyaltyPoints());
        // true binds 1 and false 0; readEntity treats any non-zero value as true.
        stmt.bindLong(9, entity.getHasInvoice() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Order entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getDate().getTime());
        stmt.bindString(3, entity.getOrderNr());
        stmt.bindString(4, entity.getPaymentType());
        stmt.bindDouble(5, entity.getTotal());
        stmt.bindString(6, entity.getTransactionId());
        stmt.bindString(7, entity.getSiteAddress());
        stmt.bindLong(8, entity.getEarnedLoyaltyPoints());
        stmt.bindLong(9, entity.getHasInvoice() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Order readEntity(Cursor cursor, int offset) {
        // The date comes back from millis, so a stored 0 reads as the start of the epoch;
        // hasInvoice is read as a short and is true when non-zero.
        Order entity = new Order(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            new java.util.Date(cursor.getLong(offset + 1)), // date
            cursor.getString(offset + 2), // orderNr
            cursor.getString(offset + 3), // paymentType
            cursor.getDouble(offset + 4), // total
            cursor.getString(offset + 5), // transactionId
            cursor.getString(offset + 6), // siteAddress
            cursor.getInt(offset + 7), // earnedLoyaltyPoints
            cursor.getShort(offset + 8) != 0 // hasInvoice
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Order entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same columns and
        // conversions as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDate(new java.util.Date(cursor.getLong(offset + 1)));
        entity.setOrderNr(cursor.getString(offset + 2));
        entity.setPaymentType(cursor.getString(offset + 3));
        entity.setTotal(cursor.getDouble(offset + 4));
        entity.setTransactionId(cursor.getString(offset + 5));
        entity.setSiteAddress(cursor.getString(offset + 6));
        entity.setEarnedLoyaltyPoints(cursor.getInt(offset + 7));
        entity.setHasInvoice(cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(Order entity, long rowId) {
        // The key is the stored text id, not the SQLite rowid, so inserting leaves it as it was.
        return entity.getId();
    }
    
    @Override
    public String getKey(Order entity) {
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
    public boolean hasKey(Order entity) {
        return entity.getId() != null;
    }

    @Override
    protected final void attachEntity(Order entity) {
        // The base class attaches first, then the entity gets the session, which lets its lazy
        // relations and its delete, refresh and update reach their DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
