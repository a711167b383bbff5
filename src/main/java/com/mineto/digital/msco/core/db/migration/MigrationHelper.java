/*
 * Upgrades the app's greenDAO SQLite schema step by step: the helper opens the database through
 * DaoMaster.OpenHelper, and onUpgrade runs every registered Migration whose target version is
 * above the stored one. getMigrations builds the list fresh on each call, sorts it by version and
 * rejects duplicate versions. The constructor also checks that no step targets a version beyond
 * 21, so both consistency checks fail as soon as the helper is created. Each nested MigrationVn
 * class pairs a version number with the SQL or DAO table calls that bring the schema to it. Steps
 * from V16 on use executeSQL, which logs and ignores SQL failures, while earlier ones let an
 * SQLException propagate.
 */
package com.mineto.digital.msco.core.db.migration;

import android.content.Context;
import android.database.SQLException;

import com.mineto.digital.msco.core.db.greendao.DaoMaster;
import com.mineto.digital.msco.core.db.greendao.EANDao;
import com.mineto.digital.msco.core.db.greendao.FallbackProductDao;
import com.mineto.digital.msco.core.db.greendao.MajorDao;
import com.mineto.digital.msco.core.db.greendao.OrderDao;
import com.mineto.digital.msco.core.db.greendao.OrderPositionDao;
import com.mineto.digital.msco.core.db.greendao.OrderPromotionDao;
import com.mineto.digital.msco.core.db.greendao.PersistedCartItemDao;
import com.mineto.digital.msco.core.db.greendao.PersistedVoucherDao;
import com.mineto.digital.msco.core.db.greendao.SiteDao;

import logging.Logger;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MigrationHelper extends DaoMaster.OpenHelper {

    /**
     * Passing null as the cursor factory keeps the default one. The consistency check runs here,
     * so a wrongly numbered step throws when the helper is built rather than midway through an
     * upgrade.
     */
    public MigrationHelper(Context context, String name) {
        super(context, name, null);
        checkMigrationConsistency();
    }

    /**
     * Throws if any step targets a version above 21, the highest number this check accepts, so
     * adding a step for a newer version means raising this limit as well. Building the list here
     * also runs the duplicate check in getMigrations.
     */
    private void checkMigrationConsistency() {
        for (Migration m : getMigrations()) {
            if (m.getVersion() > 21) {
                throw new IllegalStateException(
                        "There is a migration for a version higher than the current schema. That " +
                                "probably means you forgot to update the schema version in the " +
                                "MainGenerator.");
            }
        }
    }

    /**
     * Used by the steps from V16 on. An SQLException is caught and logged, so one failing
     * statement, such as adding a column that already exists, does not stop the remaining
     * statements or later steps.
     */
    static void executeSQL(Database db, String sql) {
        executeSQLWithoutThrowing(db, sql);
    }

    private static void executeSQLWithoutThrowing(Database db, String sql) {
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            Logger.d(e);
        }
    }


    /**
     * One schema step: getVersion is the schema version the step brings the database to, and
     * runMigration applies that step's changes to the open database.
     */
    private interface Migration {
        Integer getVersion();

        void runMigration(Database db);
    }

    /**
     * Builds a new list on every call. The order of the add calls does not matter, because the
     * list is sorted by version afterwards.
     */
    private List<Migration> getMigrations() {
        List<Migration> migrations = new ArrayList<>();

        migrations.add(new MigrationV2());
        migrations.add(new MigrationV5());
        migrations.add(new MigrationV6());
        migrations.add(new MigrationV7());
        migrations.add(new MigrationV8());
        migrations.add(new MigrationV9());
        migrations.add(new MigrationV10());
        migrations.add(new MigrationV12());
        migrations.add(new MigrationV13());
        migrations.add(new MigrationV14());
        migrations.add(new MigrationV15());
        migrations.add(new MigrationV16());
        migrations.add(new MigrationV17());
        migrations.add(new MigrationV18());
        migrations.add(new MigrationV19());
        migrations.add(new MigrationV20());
        migrations.add(new MigrationV21());

        // Ascending order makes onUpgrade apply older steps first, so a step can rely on tables
        // created by earlier ones. For example, V20 adds columns to the voucher table that V19
        // creates.
        Collections.sort(migrations, (m1, m2) -> m1.getVersion().compareTo(m2.getVersion()));

        // After sorting, equal versions sit next to each other, so comparing each neighbouring
        // pair finds any duplicate. Objects.equals compares the Integer values, whereas == on two
        // boxed Integers would compare references.
        for (int i = 0; i < migrations.size() - 1; i++) {
            if (Objects.equals(migrations.get(i).getVersion(), migrations.get(i + 1).getVersion())) {
                throw new IllegalArgumentException(
                        "Cannot have two migrations which target the same version. You probably " +
                                "forgot changing the version when copying a migration, had a " +
                                "merge error, or accidentally added the same migration twice.");
            }
        }

        return migrations;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Runs each step whose version is greater than oldVersion, in ascending order; newVersion
        // is not consulted. From oldVersion 12 this runs V13 through V21, nine steps, while
        // oldVersion 21 runs none. Versions with no step, such as 3, 4 and 11, are passed over, so
        // an upgrade from 2 starts with V5.
        for (Migration m : getMigrations()) {
            if (oldVersion < m.getVersion()) {
                m.runMigration(db);
            }
        }
    }

    private static class MigrationV2 implements Migration {
        @Override
        public Integer getVersion() {
            return 2;
        }

        @Override
        public void runMigration(Database db) {
            // Calls db.execSQL directly, so an SQLException here propagates out of onUpgrade and
            // the remaining steps do not run.
            db.execSQL("ALTER TABLE ORDERS ADD COLUMN "
                    + OrderDao.Properties.SiteAddress.columnName + " TEXT");
        }
    }

    private static class MigrationV5 implements Migration {
        @Override
        public Integer getVersion() {
            return 5;
        }

        @Override
        public void runMigration(Database db) {
            db.execSQL("ALTER TABLE ORDER_POSITION ADD COLUMN "
                    + OrderPositionDao.Properties.UnityDescription.columnName + " TEXT");
        }
    }

    private static class MigrationV6 implements Migration {
        @Override
        public Integer getVersion() {
            return 6;
        }

        @Override
        public void runMigration(Database db) {
            // The true flag makes greenDAO create the table only if it does not exist yet, so an
            // existing table and its rows are kept.
            OrderPromotionDao.createTable(db, true);
        }
    }

    private static class MigrationV7 implements Migration {
        @Override
        public Integer getVersion() {
            return 7;
        }

        @Override
        public void runMigration(Database db) {
            EANDao.createTable(db, true);
            FallbackProductDao.createTable(db, true);
        }
    }

    private static class MigrationV8 implements Migration {
        @Override
        public Integer getVersion() {
            return 8;
        }

        @Override
        public void runMigration(Database db) {
            MajorDao.createTable(db, true);
            SiteDao.createTable(db, true);
        }
    }

    private static class MigrationV9 implements Migration {
        @Override
        public Integer getVersion() {
            return 9;
        }

        @Override
        public void runMigration(Database db) {
            // no schema changes for this version
        }
    }

    private static class MigrationV10 implements Migration {
        @Override
        public Integer getVersion() {
            return 10;
        }

        @Override
        public void runMigration(Database db) {
            db.execSQL("ALTER TABLE ORDERS ADD COLUMN "
                    + OrderDao.Properties.EarnedLoyaltyPoints.columnName + " INTEGER");
        }
    }

    private static class MigrationV12 implements Migration {
        @Override
        public Integer getVersion() {
            return 12;
        }

        @Override
        public void runMigration(Database db) {
            db.execSQL("ALTER TABLE FALLBACK_PRODUCT ADD COLUMN "
                    + FallbackProductDao.Properties.ImageHash.columnName + " TEXT");
        }
    }

    private static class MigrationV13 implements Migration {
        @Override
        public Integer getVersion() {
            return 13;
        }

        @Override
        public void runMigration(Database db) {
            // Dropping and recreating gives the cart table its current generated layout, but it
            // discards every stored cart item.
            PersistedCartItemDao.dropTable(db, true);
            PersistedCartItemDao.createTable(db, true);
        }
    }

    private static class MigrationV14 implements Migration {
        @Override
        public Integer getVersion() {
            return 14;
        }

        @Override
        public void runMigration(Database db) {
            // no schema changes for this version
        }
    }

    private static class MigrationV15 implements Migration {
        @Override
        public Integer getVersion() {
            return 15;
        }

        @Override
        public void runMigration(Database db) {
            // no schema changes for this version
        }
    }

    private static class MigrationV16 implements Migration {
        @Override
        public Integer getVersion() {
            return 16;
        }

        @Override
        public void runMigration(Database db) {
            executeSQL(db, "ALTER TABLE FALLBACK_PRODUCT ADD COLUMN "
                    + FallbackProductDao.Properties.TheftProtectionDeviceString.columnName + " TEXT");
            // The cart table receives the same column as the fallback product table, and each
            // statement succeeds or fails on its own.
            executeSQL(db, "ALTER TABLE PERSISTED_CART_ITEM ADD COLUMN "
                    + PersistedCartItemDao.Properties.TheftProtectionDeviceString.columnName +
                    " TEXT");
        }
    }

    private static class MigrationV17 implements Migration {
        @Override
        public Integer getVersion() {
            return 17;
        }

        @Override
        public void runMigration(Database db) {
            // Every stored cart item is deleted first, so after this step the table holds only
            // rows written with the new scanned-code columns.
            executeSQL(db, "DELETE FROM PERSISTED_CART_ITEM");
            executeSQL(db, "ALTER TABLE PERSISTED_CART_ITEM ADD COLUMN "
                    + PersistedCartItemDao.Properties.ScannedCodeValue.columnName + " TEXT");
            executeSQL(db, "ALTER TABLE PERSISTED_CART_ITEM ADD COLUMN "
                    + PersistedCartItemDao.Properties.ScannedCodeType.columnName + " TEXT");
            executeSQL(db, "ALTER TABLE PERSISTED_CART_ITEM ADD COLUMN "
                    + PersistedCartItemDao.Properties.CanManuallyIncreaseQuantity.columnName +
                    " TEXT");
        }
    }

    private static class MigrationV18 implements Migration {
        @Override
        public Integer getVersion() {
            return 18;
        }

        @Override
        public void runMigration(Database db) {
            executeSQL(db, "ALTER TABLE ORDER_POSITION ADD COLUMN "
                    + OrderPositionDao.Properties.IconImageURL.columnName + " TEXT");
            executeSQL(db, "ALTER TABLE ORDER_POSITION ADD COLUMN "
                    + OrderPositionDao.Properties.ThumbnailImageURL.columnName + " TEXT");
            executeSQL(db, "ALTER TABLE ORDER_POSITION ADD COLUMN "
                    + OrderPositionDao.Properties.DetailImageURL.columnName + " TEXT");
            executeSQL(db, "ALTER TABLE PERSISTED_CART_ITEM ADD COLUMN "
                    + PersistedCartItemDao.Properties.IconImageURL.columnName + " TEXT");
            executeSQL(db, "ALTER TABLE PERSISTED_CART_ITEM ADD COLUMN "
                    + PersistedCartItemDao.Properties.ThumbnailImageURL.columnName + " TEXT");
            executeSQL(db, "ALTER TABLE PERSISTED_CART_ITEM ADD COLUMN "
                    + PersistedCartItemDao.Properties.DetailImageURL.columnName + " TEXT");
        }
    }

    private static class MigrationV19 implements Migration {
        @Override
        public Integer getVersion() {
            return 19;
        }

        @Override
        public void runMigration(Database db) {
            // Creates the voucher table that V20 then extends. With the if-not-exists flag, a
            // table that is already present is kept.
            PersistedVoucherDao.createTable(db, true);
        }
    }

    private static class MigrationV20 implements Migration {
        @Override
        public Integer getVersion() {
            return 20;
        }

        @Override
        public void runMigration(Database db) {
            // Both columns are added through executeSQL, so if one already exists the failure is
            // logged and the other column is still added.
            executeSQL(db, "ALTER TABLE PERSISTED_VOUCHER ADD COLUMN "
                    + PersistedVoucherDao.Properties.Subtitle.columnName + " TEXT");
            executeSQL(db, "ALTER TABLE PERSISTED_VOUCHER ADD COLUMN "
                    + PersistedVoucherDao.Properties.Thumbnail.columnName + " TEXT");
        }
    }

    private static class MigrationV21 implements Migration {
        @Override
        public Integer getVersion() {
            return 21;
        }

        @Override
        public void runMigration(Database db) {
            // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given. Every
            // existing order row receives 1 here.
            executeSQL(db, "ALTER TABLE ORDERS ADD COLUMN "
                    + OrderDao.Properties.HasInvoice.columnName + " INTEGER NOT NULL DEFAULT 1");
        }
    }
}
