/*
 * Maps Order entities to the ORDERS table, one column per field in the order of the Properties
 * positions, storing the date as epoch milliseconds, the total as REAL and the loyalty points as
 * INTEGER. Entities read through this DAO are attached to its DaoSession in attachEntity, which is
 * what lets Order load its positions and promotions and run delete, refresh and update.
 */
package com.lorrilix.core.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.database.c_2;
import org.greenrobot.greendao.g_2;

/**
 * DAO for table "ORDERS".
 */
public class OrderDao extends a_2<Order, String> {

    public static final String TABLENAME = "ORDERS";

    /**
     * Properties of entity Order.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static g_2 Id = new g_2(0, String.class, "id", true, "ID");
        /**
         * The date lives in an INTEGER column as milliseconds since the epoch: new Date(1000) is
         * stored as 1000 and read back as new Date(1000).
         */
        public final static g_2 Date = new g_2(1, java.util.Date.class, "date", false, "DATE");
        public final static g_2 OrderNr = new g_2(2, String.class, "orderNr", false, "ORDER_NR");
        public final static g_2 PaymentType = new g_2(3, String.class, "paymentType", false, "PAYMENT_TYPE");
        public final static g_2 Total = new g_2(4, double.class, "total", false, "TOTAL");
        public final static g_2 TransactionId = new g_2(5, String.class, "transactionId", false, "TRANSACTION_ID");
        public final static g_2 SiteAddress = new g_2(6, String.class, "siteAddress", false, "SITE_ADDRESS");
        public final static g_2 EarnedLoyaltyPoints = new g_2(7, int.class, "earnedLoyaltyPoints", false, "EARNED_LOYALTY_POINTS");
    }

    private DaoSession daoSession;

    public OrderDao(sj0.a_2 config) {
        super(config);
    }

    public OrderDao(sj0.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All eight columns are NOT NULL, which matches bindValues binding every field but id
        // without a null check.
        db.b("CREATE TABLE " + constraint + "\"ORDERS\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"DATE\" INTEGER NOT NULL ," + // 1: date
                "\"ORDER_NR\" TEXT NOT NULL ," + // 2: orderNr
                "\"PAYMENT_TYPE\" TEXT NOT NULL ," + // 3: paymentType
                "\"TOTAL\" REAL NOT NULL ," + // 4: total
                "\"TRANSACTION_ID\" TEXT NOT NULL ," + // 5: transactionId
                "\"SITE_ADDRESS\" TEXT NOT NULL ," + // 6: siteAddress
                "\"EARNED_LOYALTY_POINTS\" INTEGER NOT NULL );"); // 7: earnedLoyaltyPoints
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDERS\"";
        db.b(sql);
    }

    @Override
    protected final void bindValues(c_2 stmt, Order entity) {
        stmt.e();
 
        String id = entity.getId();
        if (id != null) {
            stmt.b(1, id);
        }
        // The date must be set: a null getDate() throws NullPointerException here before anything
        // is written.
        stmt.d(2, entity.getDate().getTime());
        stmt.b(3, entity.getOrderNr());
        stmt.b(4, entity.getPaymentType());
        stmt.c(5, entity.getTotal());
        stmt.b(6, entity.getTransactionId());
        stmt.b(7, entity.getSiteAddress());
        // The int points are widened to long for binding, and readEntity narrows them back with
        // getInt.
        stmt.d(8, entity.getEarnedLoyaltyPoints());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Order entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getDate().getTime());
        // Android's bindString throws IllegalArgumentException on null, so each of the four text
        // fields must be set before an insert or update.
        stmt.bindString(3, entity.getOrderNr());
        stmt.bindString(4, entity.getPaymentType());
        stmt.bindDouble(5, entity.getTotal());
        stmt.bindString(6, entity.getTransactionId());
        stmt.bindString(7, entity.getSiteAddress());
        stmt.bindLong(8, entity.getEarnedLoyaltyPoints());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Order readEntity(Cursor cursor, int offset) {
        Order entity = new Order(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            new java.util.Date(cursor.getLong(offset + 1)), // date
            cursor.getString(offset + 2), // orderNr
            cursor.getString(offset + 3), // paymentType
            cursor.getDouble(offset + 4), // total
            cursor.getString(offset + 5), // transactionId
            cursor.getString(offset + 6), // siteAddress
            cursor.getInt(offset + 7) // earnedLoyaltyPoints
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Order entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDate(new java.util.Date(cursor.getLong(offset + 1)));
        entity.setOrderNr(cursor.getString(offset + 2));
        entity.setPaymentType(cursor.getString(offset + 3));
        entity.setTotal(cursor.getDouble(offset + 4));
        entity.setTransactionId(cursor.getString(offset + 5));
        entity.setSiteAddress(cursor.getString(offset + 6));
        entity.setEarnedLoyaltyPoints(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Order entity, long rowId) {
        // The text id is chosen by the caller, so the SQLite row id is ignored and the key stays
        // the entity's own id.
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
        // Requires a non-null entity, whereas getKey above accepts null and returns null.
        return entity.getId() != null;
    }

    @Override
    protected final void attachEntity(Order entity) {
        // After the base attach, the entity gets this DAO's daoSession; with the one-argument
        // constructor that is null, so __setDaoSession leaves myDao null and Order's relation
        // getters and delete, refresh and update throw the detached error.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
