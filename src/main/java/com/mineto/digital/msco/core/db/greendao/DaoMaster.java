/*
 * Defines a nine-table database schema at version 21 and creates sessions over it. A DaoMaster
 * wraps an open database and registers the nine DAO classes, which fills daoConfigMap. Each
 * newSession call then builds a DaoSession from that map with the chosen identity scope.
 * OpenHelper creates every table in a new database file, and DevOpenHelper adds an upgrade path
 * that drops the tables and creates them again.
 */
package com.mineto.digital.msco.core.db.greendao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Master of DAO (schema version 21): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helpers compare this number with the version stored in the file: a file at 20
     * opened with 21 runs onUpgrade.
     */
    public static final int SCHEMA_VERSION = 21;

    /** Creates underlying database table using DAOs. */

    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Creates the nine tables in a fixed order, and each DAO issues its own CREATE TABLE. With
        // ifNotExists=false, a statement fails on a table that already exists.
        OrderDao.createTable(db, ifNotExists);
        OrderPositionDao.createTable(db, ifNotExists);
        OrderPromotionDao.createTable(db, ifNotExists);
        FallbackProductDao.createTable(db, ifNotExists);
        EANDao.createTable(db, ifNotExists);
        SiteDao.createTable(db, ifNotExists);
        MajorDao.createTable(db, ifNotExists);
        PersistedCartItemDao.createTable(db, ifNotExists);
        PersistedVoucherDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */

    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists=true, a file that lacks some of the nine tables still gets the rest
        // dropped instead of failing at the first missing one.
        OrderDao.dropTable(db, ifExists);
        OrderPositionDao.dropTable(db, ifExists);
        OrderPromotionDao.dropTable(db, ifExists);
        FallbackProductDao.dropTable(db, ifExists);
        EANDao.dropTable(db, ifExists);
        SiteDao.dropTable(db, ifExists);
        MajorDao.dropTable(db, ifExists);
        PersistedCartItemDao.dropTable(db, ifExists);
        PersistedVoucherDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development. Convenience method using a
     * {@link DevOpenHelper}. You can provide your own SQLiteDatabase, too.
     */

    public static DaoSession newDevSession(Context context, String name) {
        // The helper object is not kept. Opening the writable database runs onCreate or onUpgrade
        // as needed, and that database lives on inside the returned session.
        org.greenrobot.greendao.database.Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newDefaultSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in StandardDatabase so both constructors go through the same
        // registration path.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);

        // A DAO class left out of these calls has no entry in daoConfigMap, so the DaoSession
        // constructor would throw when it calls clone() on the null result of get().
        registerDaoClass(OrderDao.class);
        registerDaoClass(OrderPositionDao.class);
        registerDaoClass(OrderPromotionDao.class);
        registerDaoClass(FallbackProductDao.class);
        registerDaoClass(EANDao.class);
        registerDaoClass(SiteDao.class);
        registerDaoClass(MajorDao.class);
        registerDaoClass(PersistedCartItemDao.class);
        registerDaoClass(PersistedVoucherDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        return newDefaultSession();
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return newScopedSession(type);
    }
    
    public DaoSession newDefaultSession() {
        // Uses the default Session type. newScopedSession lets the caller pass another type.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newScopedSession(IdentityScopeType type) {
        // Passes the shared daoConfigMap, and DaoSession sets up identity scopes on its own clones
        // of the entries.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(org.greenrobot.greendao.database.Database, boolean)} in onCreate to create all
     * tables. Note that complex schemes may require a series of ALTER statements inside onUpgrade instead.
     */
    public abstract static class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here because onCreate runs for a new database file, and
            // DevOpenHelper calls it only after dropping every table.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping before recreating gives each table the current column layout. oldVersion
            // and newVersion are used only in the log line, so every version jump takes this same
            // path.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
