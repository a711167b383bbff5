/*
 * Serves as the greenDAO entry point for the local schema at version 20. It creates or drops all
 * thirteen tables, registers one DAO class per table and hands out sessions built from the
 * registered configs. OpenHelper passes SCHEMA_VERSION to the platform helper and builds every
 * table when the database is first created. On upgrade, DevOpenHelper drops every table and
 * recreates it, so stored rows are lost. A DaoMaster must be constructed on an open database
 * before newSession or newDevSession can return a working DaoSession.
 */
package com.lorrilix.core.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

import scope.ScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this value makes existing databases go through onUpgrade the next time they are
     * opened.
     */
    public static final int SCHEMA_VERSION = 20;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, each statement carries IF NOT EXISTS, so tables that are already
        // present are left as they are.
        ShoppingListDao.createTable(db, ifNotExists);
        SearchableItemDao.createTable(db, ifNotExists);
        ShoppingListItemDao.createTable(db, ifNotExists);
        OrderDao.createTable(db, ifNotExists);
        OrderPositionDao.createTable(db, ifNotExists);
        OrderPromotionDao.createTable(db, ifNotExists);
        FallbackProductDao.createTable(db, ifNotExists);
        EANDao.createTable(db, ifNotExists);
        SiteDao.createTable(db, ifNotExists);
        MajorDao.createTable(db, ifNotExists);
        ShippingAddressDao.createTable(db, ifNotExists);
        PersistedCartItemDao.createTable(db, ifNotExists);
        PersistedVoucherDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ShoppingListDao.dropTable(db, ifExists);
        SearchableItemDao.dropTable(db, ifExists);
        ShoppingListItemDao.dropTable(db, ifExists);
        OrderDao.dropTable(db, ifExists);
        OrderPositionDao.dropTable(db, ifExists);
        OrderPromotionDao.dropTable(db, ifExists);
        FallbackProductDao.dropTable(db, ifExists);
        EANDao.dropTable(db, ifExists);
        SiteDao.dropTable(db, ifExists);
        MajorDao.dropTable(db, ifExists);
        ShippingAddressDao.dropTable(db, ifExists);
        PersistedCartItemDao.dropTable(db, ifExists);
        PersistedVoucherDao.dropTable(db, ifExists);
    }

    /** Opens a writable database with {@link DevOpenHelper} and starts a new session on it. */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening the writable database triggers onCreate for a new file, or onUpgrade when the
        // stored version is older than SCHEMA_VERSION.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False here because onCreate runs only for a new database, where no table can exist
            // yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS so a table missing from the old schema does not abort the
            // upgrade, then rebuilds the current schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
    /**
     * Wraps a raw platform database in greenDAO's StandardDatabase.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Every DAO registered here gets a config in daoConfigMap. DaoSession looks each one up by
        // class, so a DAO added to the session but not here makes that lookup return null and the
        // session constructor fail.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ShoppingListDao.class);
        registerDaoClass(SearchableItemDao.class);
        registerDaoClass(ShoppingListItemDao.class);
        registerDaoClass(OrderDao.class);
        registerDaoClass(OrderPositionDao.class);
        registerDaoClass(OrderPromotionDao.class);
        registerDaoClass(FallbackProductDao.class);
        registerDaoClass(EANDao.class);
        registerDaoClass(SiteDao.class);
        registerDaoClass(MajorDao.class);
        registerDaoClass(ShippingAddressDao.class);
        registerDaoClass(PersistedCartItemDao.class);
        registerDaoClass(PersistedVoucherDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Each call builds a fresh session that clones its own configs, so sessions do not share
        // scope settings.
        return new DaoSession(db, ScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(ScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
