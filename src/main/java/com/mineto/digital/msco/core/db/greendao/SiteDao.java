/*
 * Maps Site entities to rows of the SITE table through greenDAO, keyed by the entity's own string
 * id. createTable and dropTable manage the schema. The two bindValues methods write an entity's
 * fields into statement parameters 1 to 11, and the two readEntity methods read them back from a
 * cursor starting at a given offset, so writing, reading and Properties must all keep the same
 * column order. Each entity this DAO attaches receives the DaoSession it was built with.
 */
package com.mineto.digital.msco.core.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "SITE".
 */
public class SiteDao extends AbstractDao<Site, String> {

    public static final String TABLENAME = "SITE";

    /**
     * Properties of entity Site.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal from 0 to 10 is the column position that readEntity adds to the cursor
         * offset, and bindValues uses ordinal plus one as the 1-based parameter index. A new or
         * moved column must shift all three places together.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property City = new Property(2, String.class, "city", false, "CITY");
        public final static Property Street = new Property(3, String.class, "street", false, "STREET");
        public final static Property Country = new Property(4, String.class, "country", false, "COUNTRY");
        public final static Property NavigationEnabled = new Property(5, Boolean.class, "navigationEnabled", false, "NAVIGATION_ENABLED");
        public final static Property TalvorixEnabled = new Property(6, Boolean.class, "talvorixEnabled", false, "TALVORIX_ENABLED");
        public final static Property CartLimitActive = new Property(7, Boolean.class, "cartLimitActive", false, "CART_LIMIT_ACTIVE");
        public final static Property CartLimit = new Property(8, Integer.class, "cartLimit", false, "CART_LIMIT");
        public final static Property Latitude = new Property(9, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(10, Double.class, "longitude", false, "LONGITUDE");
    }

    /**
     * Handed to every entity in attachEntity. It stays null when the one-argument constructor is
     * used.
     */
    private DaoSession daoSession;


    public SiteDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public SiteDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS", so running it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME is the only NOT NULL column besides ID, which matches bindValues binding it with no
        // null check. Booleans are stored as INTEGER 1 or 0, and coordinates as REAL.
        db.execSQL("CREATE TABLE " + constraint + "\"SITE\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"CITY\" TEXT," + // 2: city
                "\"STREET\" TEXT," + // 3: street
                "\"COUNTRY\" TEXT," + // 4: country
                "\"NAVIGATION_ENABLED\" INTEGER," + // 5: navigationEnabled
                "\"TALVORIX_ENABLED\" INTEGER," + // 6: talvorixEnabled
                "\"CART_LIMIT_ACTIVE\" INTEGER," + // 7: cartLimitActive
                "\"CART_LIMIT\" INTEGER," + // 8: cartLimit
                "\"LATITUDE\" REAL," + // 9: latitude
                "\"LONGITUDE\" REAL);"); // 10: longitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, SQLite rejects the statement when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SITE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Site entity) {
        // Clearing first sets every parameter to NULL. A field skipped below because it is null is
        // then written as NULL rather than keeping the value bound for a previous entity on a
        // reused statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Name is the one field bound without a null check. The column is NOT NULL, so a null name
        // is never turned into a NULL value here.
        stmt.bindString(2, entity.getName());
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }
 
        String street = entity.getStreet();
        if (street != null) {
            stmt.bindString(4, street);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(5, country);
        }
 
        Boolean navigationEnabled = entity.getNavigationEnabled();
        if (navigationEnabled != null) {
            // The flag keeps three states: true is stored as 1, false as 0, and null leaves the
            // parameter NULL.
            stmt.bindLong(6, navigationEnabled ? 1L: 0L);
        }
 
        Boolean talvorixEnabled = entity.getTalvorixEnabled();
        if (talvorixEnabled != null) {
            stmt.bindLong(7, talvorixEnabled ? 1L: 0L);
        }
 
        Boolean cartLimitActive = entity.getCartLimitActive();
        if (cartLimitActive != null) {
            stmt.bindLong(8, cartLimitActive ? 1L: 0L);
        }
 
        Integer cartLimit = entity.getCartLimit();
        if (cartLimit != null) {
            // The Integer is widened to long because SQLite binds all integers as 64-bit values.
            stmt.bindLong(9, cartLimit);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(10, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(11, longitude);
        }
    }

    /**
     * This is the same mapping as the DatabaseStatement overload, but for the platform
     * SQLiteStatement. Both must change together to keep the parameter order identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Site entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindString(2, entity.getName());
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }
 
        String street = entity.getStreet();
        if (street != null) {
            stmt.bindString(4, street);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(5, country);
        }
 
        Boolean navigationEnabled = entity.getNavigationEnabled();
        if (navigationEnabled != null) {
            stmt.bindLong(6, navigationEnabled ? 1L: 0L);
        }
 
        Boolean talvorixEnabled = entity.getTalvorixEnabled();
        if (talvorixEnabled != null) {
            stmt.bindLong(7, talvorixEnabled ? 1L: 0L);
        }
 
        Boolean cartLimitActive = entity.getCartLimitActive();
        if (cartLimitActive != null) {
            stmt.bindLong(8, cartLimitActive ? 1L: 0L);
        }
 
        Integer cartLimit = entity.getCartLimit();
        if (cartLimit != null) {
            stmt.bindLong(9, cartLimit);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(10, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(11, longitude);
        }
    }

    @Override
    protected final void attachEntity(Site entity) {
        super.attachEntity(entity);
        // Runs after the base attach. With the one-argument constructor, daoSession is null and
        // that null is what the entity receives.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 counted from offset, and a NULL id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Site readEntity(Cursor cursor, int offset) {
        // Offset is where the SITE columns start in the cursor row. For example, with offset 3,
        // latitude (ordinal 9) is read from column 12. Name is read without an isNull check
        // because its column is NOT NULL. Flags are decoded with getShort != 0, so 1 reads back as
        // true, 0 as false and NULL as null.
        Site entity = new Site(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // city
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // street
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // country
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // navigationEnabled
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // talvorixEnabled
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // cartLimitActive
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // cartLimit
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // latitude
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10) // longitude
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Site entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructing
        // readEntity, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setCity(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStreet(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountry(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNavigationEnabled(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setTalvorixEnabled(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setCartLimitActive(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setCartLimit(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setLatitude(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setLongitude(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Site entity, long rowId) {
        // The key stays the text id already set on the entity, and the SQLite rowId from the
        // insert is not used.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Site entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Site entity) {
        // Unlike getKey, this dereferences the entity, so it needs a non-null Site.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base DAO that stored Site entities may be updated.
        return true;
    }
    
}
