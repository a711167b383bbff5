/*
 * Maps OrderPromotion rows to and from the ORDER_PROMOTION table under a Long key that SQLite
 * assigns on insert. bindValues writes an entity's fields into an insert or update statement,
 * readEntity and readKey turn a cursor row back into an entity, and updateKeyAfterInsert copies
 * the new row id onto the entity. The Properties ordinals, the column order in createTable, the
 * bind indexes and the cursor offsets must stay aligned: column k is bound at k + 1 and read at
 * offset + k. _queryOrder_OrderPromotions lists the promotions of one order, sorted by sort key.
 */
package com.mineto.digital.msco.core.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "ORDER_PROMOTION".
 */
public class OrderPromotionDao extends AbstractDao<OrderPromotion, Long> {

    public static final String TABLENAME = "ORDER_PROMOTION";

    /**
     * Properties of entity OrderPromotion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property is the primary key, and its column is _id rather than ID, matching
         * the name used in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Description = new Property(1, String.class, "description", false, "DESCRIPTION");
        public final static Property Value = new Property(2, double.class, "value", false, "VALUE");
        public final static Property SortKey = new Property(3, int.class, "sortKey", false, "SORT_KEY");
        public final static Property OrderId = new Property(4, String.class, "orderId", false, "ORDER_ID");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then hands entities a
     * null session.
     */
    private DaoSession daoSession;

    /**
     * Built by the first _queryOrder_OrderPromotions call and reused after that, guarded by this
     * DAO's lock.
     */
    private Query<OrderPromotion> order_OrderPromotionsQuery;

    public OrderPromotionDao(DaoConfig config) {
        super(config);
    }

    public OrderPromotionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id lets an insert leave the id unbound, while VALUE and SORT_KEY are
        // NOT NULL and are always bound from primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_PROMOTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DESCRIPTION\" TEXT," + // 1: description
                "\"VALUE\" REAL NOT NULL ," + // 2: value
                "\"SORT_KEY\" INTEGER NOT NULL ," + // 3: sortKey
                "\"ORDER_ID\" TEXT);"); // 4: orderId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_PROMOTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderPromotion entity) {
        // The statement is reused between rows, so clearing first makes each skipped null field
        // NULL instead of keeping the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so SQLite picks the row id and updateKeyAfterInsert writes it
        // back onto the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
        stmt.bindDouble(3, entity.getValue());
        stmt.bindLong(4, entity.getSortKey());

        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(5, orderId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderPromotion entity) {
        // Uses the same parameter layout as the DatabaseStatement overload above, so both must
        // change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
        stmt.bindDouble(3, entity.getValue());
        stmt.bindLong(4, entity.getSortKey());

        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(5, orderId);
        }
    }

    @Override
    protected final void attachEntity(OrderPromotion entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OrderPromotion readEntity(Cursor cursor, int offset) {
        // value and sortKey are read without isNull checks because their columns are NOT NULL, and
        // every other column maps SQL NULL to Java null.
        return new OrderPromotion(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // description
            cursor.getDouble(offset + 2), // value
            cursor.getInt(offset + 3), // sortKey
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // orderId
        );
    }

    @Override
    public void readEntity(Cursor cursor, OrderPromotion entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.getDouble(offset + 2));
        entity.setSortKey(cursor.getInt(offset + 3));
        entity.setOrderId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(OrderPromotion entity, long rowId) {
        // For example, an insert with a null id that SQLite stores as row 7 leaves the entity with
        // id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OrderPromotion entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrderPromotion entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "orderPromotions" to-many relationship of Order. */
    public List<OrderPromotion> _queryOrder_OrderPromotions(String orderId) {
        synchronized (this) {
            // The query is compiled only once. eq(null) only reserves parameter 0, which is filled
            // with the real order id on every call.
            if (order_OrderPromotionsQuery == null) {
                QueryBuilder<OrderPromotion> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.OrderId.eq(null));
                // Promotions come back with the lowest SORT_KEY first, and T is the table alias
                // that the query builder uses.
                queryBuilder.orderRaw("T.'SORT_KEY' ASC");
                order_OrderPromotionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter here cannot
        // change a query that another thread is running.
        Query<OrderPromotion> query = order_OrderPromotionsQuery.forCurrentThread();
        query.setParameter(0, orderId);
        return query.list();
    }

}
