/*
 * Maps OrderPosition entities to the ORDER_POSITION table for greenDAO, keyed by a String id. The
 * Properties ordinals, the createTable column list, the bind indices in both bindValues overloads
 * and the cursor offsets in readEntity all follow one column order, so a change to one must be
 * made in all of them. The positions of an order are fetched by ORDER_ID through a cached query
 * sorted by SORT_KEY. The deep-loading methods build one SELECT that left-joins ORDERS, read the
 * order columns right after this table's columns, and attach the Order to each position.
 */
package com.mineto.digital.msco.core.db.greendao;

import org.greenrobot.greendao.internal.SqlUtils;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class OrderPositionDao extends AbstractDao<OrderPosition, String> {

    public static final String TABLENAME = "ORDER_POSITION";

    /**
     * Handed to attached entities and used to reach the OrderDao. It stays null with the
     * single-argument constructor, and the deep-loading methods dereference it, so those methods
     * need the session constructor.
     */
    private DaoSession daoSession;


    /**
     * Built once on first use under the DAO's lock and then reused for every call, with the order
     * id supplied as parameter 0 each time.
     */
    private Query<OrderPosition> order_OrderPositionsQuery;

    /**
     * Cached text of the joined SELECT, built on the first call to getSelectDeep; it ends with a
     * space so a clause can be appended directly.
     */
    private String selectDeep;

    public OrderPositionDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public OrderPositionDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Properties of entity OrderPosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position. Bind index is this value + 1, and cursor
         * offset is this value + the row offset.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property BasePrice = new Property(1, Double.class, "basePrice", false, "BASE_PRICE");
        public final static Property Price = new Property(2, double.class, "price", false, "PRICE");
        public final static Property ImageHash = new Property(3, String.class, "imageHash", false, "IMAGE_HASH");
        public final static Property IconImageURL = new Property(4, String.class, "iconImageURL", false, "ICON_IMAGE_URL");
        public final static Property ThumbnailImageURL = new Property(5, String.class, "thumbnailImageURL", false, "THUMBNAIL_IMAGE_URL");
        public final static Property DetailImageURL = new Property(6, String.class, "detailImageURL", false, "DETAIL_IMAGE_URL");
        /**
         * Stored as INTEGER: bindValues writes 1 or 0, and readEntity treats any non-zero value as
         * true.
         */
        public final static Property IsSpecialOffer = new Property(7, boolean.class, "isSpecialOffer", false, "IS_SPECIAL_OFFER");
        public final static Property ProductNumber = new Property(8, String.class, "productNumber", false, "PRODUCT_NUMBER");
        public final static Property SortKey = new Property(9, int.class, "sortKey", false, "SORT_KEY");
        public final static Property TaxPercentage = new Property(10, double.class, "taxPercentage", false, "TAX_PERCENTAGE");
        public final static Property Quantity = new Property(11, int.class, "quantity", false, "QUANTITY");
        public final static Property Title = new Property(12, String.class, "title", false, "TITLE");
        public final static Property TotalPrice = new Property(13, double.class, "totalPrice", false, "TOTAL_PRICE");
        public final static Property UnityDescription = new Property(14, String.class, "unityDescription", false, "UNITY_DESCRIPTION");
        /**
         * Ordinal 15 gives bind index 16 in bindValues and cursor column offset + 15 in
         * readEntity, matching the last column in createTable.
         */
        public final static Property OrderId = new Property(15, String.class, "orderId", false, "ORDER_ID");
    }




    /**
     * Attaches the entity and hands it the DAO session.
     */
    protected final void attachEntity(OrderPosition entity) {
        super.attachEntity(entity);
        // Gives the entity the session so it can resolve its relations and run its own operations
        // through the DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderPosition entity) {
        // Clearing first resets every parameter to NULL, so a nullable field skipped below is
        // stored as NULL rather than keeping a value bound for an earlier row.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        // basePrice is a boxed Double so it can be absent, while price at index 3 is a primitive
        // and is always bound.
        Double basePrice = entity.getBasePrice();
        if (basePrice != null) {
            stmt.bindDouble(2, basePrice);
        }
        stmt.bindDouble(3, entity.getPrice());

        String imageHash = entity.getImageHash();
        if (imageHash != null) {
            stmt.bindString(4, imageHash);
        }

        String iconImageURL = entity.getIconImageURL();
        if (iconImageURL != null) {
            stmt.bindString(5, iconImageURL);
        }

        String thumbnailImageURL = entity.getThumbnailImageURL();
        if (thumbnailImageURL != null) {
            stmt.bindString(6, thumbnailImageURL);
        }

        String detailImageURL = entity.getDetailImageURL();
        if (detailImageURL != null) {
            stmt.bindString(7, detailImageURL);
        }
        stmt.bindLong(8, entity.getIsSpecialOffer() ? 1L : 0L);
        // NOT NULL columns such as PRODUCT_NUMBER, TITLE and ORDER_ID are bound without a null
        // check, so these getters are expected to return non-null values.
        stmt.bindString(9, entity.getProductNumber());
        stmt.bindLong(10, entity.getSortKey());
        stmt.bindDouble(11, entity.getTaxPercentage());
        stmt.bindLong(12, entity.getQuantity());
        stmt.bindString(13, entity.getTitle());
        stmt.bindDouble(14, entity.getTotalPrice());

        String unityDescription = entity.getUnityDescription();
        if (unityDescription != null) {
            stmt.bindString(15, unityDescription);
        }
        // ORDER_ID links the position to its order; _queryOrder_OrderPositions filters on it, and
        // the deep join matches it against ORDERS.ID.
        stmt.bindString(16, entity.getOrderId());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderPosition entity) {
        // Same binding as the SQLiteStatement overload through the DatabaseStatement wrapper. Keep
        // both in the same index order.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        Double basePrice = entity.getBasePrice();
        if (basePrice != null) {
            stmt.bindDouble(2, basePrice);
        }
        stmt.bindDouble(3, entity.getPrice());

        String imageHash = entity.getImageHash();
        if (imageHash != null) {
            stmt.bindString(4, imageHash);
        }

        String iconImageURL = entity.getIconImageURL();
        if (iconImageURL != null) {
            stmt.bindString(5, iconImageURL);
        }

        String thumbnailImageURL = entity.getThumbnailImageURL();
        if (thumbnailImageURL != null) {
            stmt.bindString(6, thumbnailImageURL);
        }

        String detailImageURL = entity.getDetailImageURL();
        if (detailImageURL != null) {
            stmt.bindString(7, detailImageURL);
        }
        stmt.bindLong(8, entity.getIsSpecialOffer() ? 1L : 0L);

        stmt.bindString(9, entity.getProductNumber());
        stmt.bindLong(10, entity.getSortKey());
        stmt.bindDouble(11, entity.getTaxPercentage());
        stmt.bindLong(12, entity.getQuantity());

        stmt.bindString(13, entity.getTitle());
        stmt.bindDouble(14, entity.getTotalPrice());

        String unityDescription = entity.getUnityDescription();
        if (unityDescription != null) {
            stmt.bindString(15, unityDescription);
        }
        stmt.bindString(16, entity.getOrderId());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, at offset + 0, and a NULL column yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderPosition readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; nullable columns are checked with isNull first, so for
        // example a NULL BASE_PRICE comes back as null rather than 0.0, while NOT NULL columns are
        // read directly.
        OrderPosition entity = new OrderPosition( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // basePrice
                cursor.getDouble(offset + 2), // price
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imageHash
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // iconImageURL
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // thumbnailImageURL
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // detailImageURL
                cursor.getShort(offset + 7) != 0, // isSpecialOffer
                cursor.getString(offset + 8), // productNumber
                cursor.getInt(offset + 9), // sortKey
                cursor.getDouble(offset + 10), // taxPercentage
                cursor.getInt(offset + 11), // quantity
                cursor.getString(offset + 12), // title
                cursor.getDouble(offset + 13), // totalPrice
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // unityDescription
                cursor.getString(offset + 15) // orderId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderPosition entity, int offset) {
        // Fills an existing instance in place with the same offsets as the constructing
        // readEntity, so the two must stay aligned.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBasePrice(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setPrice(cursor.getDouble(offset + 2));
        entity.setImageHash(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIconImageURL(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThumbnailImageURL(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDetailImageURL(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsSpecialOffer(cursor.getShort(offset + 7) != 0);
        entity.setProductNumber(cursor.getString(offset + 8));
        entity.setSortKey(cursor.getInt(offset + 9));
        entity.setTaxPercentage(cursor.getDouble(offset + 10));
        entity.setQuantity(cursor.getInt(offset + 11));
        entity.setTitle(cursor.getString(offset + 12));
        entity.setTotalPrice(cursor.getDouble(offset + 13));
        entity.setUnityDescription(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOrderId(cursor.getString(offset + 15));
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(OrderPosition entity, long rowId) {
        // The id is a text key set on the entity before insert, so the SQLite rowId is ignored and
        // the entity's own id is returned as its key.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(OrderPosition entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OrderPosition entity) {
        // An entity counts as keyed only when its id is set, since the id is not filled in from
        // the insert.
        return entity.getId() != null;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so running it against
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_POSITION\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"BASE_PRICE\" REAL," + // 1: basePrice
                "\"PRICE\" REAL NOT NULL ," + // 2: price
                "\"IMAGE_HASH\" TEXT," + // 3: imageHash
                "\"ICON_IMAGE_URL\" TEXT," + // 4: iconImageURL
                "\"THUMBNAIL_IMAGE_URL\" TEXT," + // 5: thumbnailImageURL
                "\"DETAIL_IMAGE_URL\" TEXT," + // 6: detailImageURL
                "\"IS_SPECIAL_OFFER\" INTEGER NOT NULL ," + // 7: isSpecialOffer
                "\"PRODUCT_NUMBER\" TEXT NOT NULL ," + // 8: productNumber
                "\"SORT_KEY\" INTEGER NOT NULL ," + // 9: sortKey
                "\"TAX_PERCENTAGE\" REAL NOT NULL ," + // 10: taxPercentage
                "\"QUANTITY\" INTEGER NOT NULL ," + // 11: quantity
                "\"TITLE\" TEXT NOT NULL ," + // 12: title
                "\"TOTAL_PRICE\" REAL NOT NULL ," + // 13: totalPrice
                "\"UNITY_DESCRIPTION\" TEXT," + // 14: unityDescription
                "\"ORDER_ID\" TEXT NOT NULL );"); // 15: orderId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists, dropping a table that is not there does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_POSITION\"";
        db.execSQL(sql);
    }

    /** Internal query to resolve the "orderPositions" to-many relationship of Order. */
    public List<OrderPosition> _queryOrder_OrderPositions(String orderId) {
        // The lock guards only the one-time build, so concurrent first callers cannot each build
        // and store a separate query.
        synchronized (this) {
            if (order_OrderPositionsQuery == null) {
                QueryBuilder<OrderPosition> queryBuilder = queryBuilder();
                // eq(null) only creates the placeholder; the real order id is set through
                // setParameter below on every call.
                queryBuilder.where(Properties.OrderId.eq(null));
                // Positions come back in ascending sort-key order; T is the alias greenDAO gives
                // this table in its queries.
                queryBuilder.orderRaw("T." + '\'' + "SORT_KEY" + '\'' + " ASC");
                order_OrderPositionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives an instance for the calling thread, so setting parameter 0 here
        // does not disturb the same query running on another thread.
        Query<OrderPosition> query = order_OrderPositionsQuery.forCurrentThread();
        query.setParameter(0, orderId);
        return query.list();
    }

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Result column order is this table's 16 columns under alias T, then all ORDERS
            // columns under T0; loadCurrentDeep relies on this order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOrderDao().getAllColumns());
            builder.append(" FROM ORDER_POSITION T");
            // A LEFT JOIN keeps positions whose ORDER_ID has no matching order row, and their T0
            // columns are then NULL.
            builder.append(" LEFT JOIN ORDERS T0 ON T.\"ORDER_ID\"=T0.\"ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OrderPosition loadCurrentDeep(Cursor cursor, boolean lock) {
        OrderPosition entity = loadCurrent(cursor, 0, lock);
        // The order columns start right after this table's, so with 16 columns here the order is
        // read from cursor index 16 onward.
        int offset = getAllColumns().length;

        Order order = loadCurrentOther(daoSession.getOrderDao(), cursor, offset);
         // Only a non-null order is set; otherwise the entity's order is left as it was.
         if(order != null) {
            entity.setOrder(order);
        }

        return entity;    
    }

    public OrderPosition loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed by its string form as a bound argument for the WHERE clause built on
        // the primary key column.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null, more than one row raises an IllegalStateException carrying the
            // count, and the finally block closes the cursor in every case.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load does not already hold the identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OrderPosition objects. */
    public List<OrderPosition> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<OrderPosition> list = new ArrayList<OrderPosition>(count);
        
        // An empty cursor returns the empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries,
            // which is why each row below is loaded with lock set to false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if loading any row fails.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<OrderPosition> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OrderPosition> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the joined SELECT, so it must carry its own WHERE
        // keyword and may refer to aliases T and T0; selectionArg fills its placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
