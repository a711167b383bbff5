/*
 * Maps PersistedVoucher entities to the PERSISTED_VOUCHER SQLite table, whose primary key is a
 * string id supplied by the caller. Each Properties entry has an ordinal n, and the same n appears
 * three times: as the n-th column in createTable, as bind index n+1 in both bindValues overloads,
 * and as cursor column offset+n in readKey and both readEntity methods. Dates travel as INTEGER
 * millisecond values and the loyalty points as INTEGER. Only ID, NAME and SOURCE are NOT NULL, and
 * they are the only values bound or read without a null check. The table must exist, via
 * createTable, before the DAO reads or writes.
 */
package com.mineto.digital.msco.core.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class PersistedVoucherDao extends AbstractDao<PersistedVoucher, String> {

    /**
     * The table name used in createTable and dropTable, given here for code outside the DAO.
     */
    public static final String TABLENAME = "PERSISTED_VOUCHER";

    /**
     * Properties of entity PersistedVoucher.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set. Each ordinal must stay equal to the column
         * position in createTable and the cursor offset in readEntity, so a new column needs all
         * of them changed together.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Subtitle = new Property(2, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Thumbnail = new Property(3, String.class, "thumbnail", false, "THUMBNAIL");
        /**
         * Date-typed, but stored as an INTEGER column of milliseconds from Date.getTime().
         */
        public final static Property ValidFrom = new Property(4, Date.class, "validFrom", false, "VALID_FROM");
        public final static Property ValidUntil = new Property(5, Date.class, "validUntil", false, "VALID_UNTIL");
        public final static Property Conditions = new Property(6, String.class, "conditions", false, "CONDITIONS");
        public final static Property DetailsTitle = new Property(7, String.class, "detailsTitle", false, "DETAILS_TITLE");
        public final static Property DetailsDescription = new Property(8, String.class, "detailsDescription", false, "DETAILS_DESCRIPTION");
        public final static Property FineprintTitle = new Property(9, String.class, "fineprintTitle", false, "FINEPRINT_TITLE");
        public final static Property FineprintDescription = new Property(10, String.class, "fineprintDescription", false, "FINEPRINT_DESCRIPTION");
        /**
         * Boxed Integer, so a voucher with no point requirement stays null rather than 0.
         */
        public final static Property RequiredLoyaltyPoints = new Property(11, Integer.class, "requiredLoyaltyPoints", false, "REQUIRED_LOYALTY_POINTS");
        public final static Property IconImageUrl = new Property(12, String.class, "iconImageUrl", false, "ICON_IMAGE_URL");
        public final static Property ThumbnailImageUrl = new Property(13, String.class, "thumbnailImageUrl", false, "THUMBNAIL_IMAGE_URL");
        public final static Property DetailImageUrl = new Property(14, String.class, "detailImageUrl", false, "DETAIL_IMAGE_URL");
        /**
         * The last ordinal, 15. Like name, it is NOT NULL and is bound and read without a null
         * check.
         */
        public final static Property Source = new Property(15, String.class, "source", false, "SOURCE");
    }


    public PersistedVoucherDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Unlike the one-argument form, this constructor also hands the DaoSession to the base class.
     */
    public PersistedVoucherDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS
        // "PERSISTED_VOUCHER" (", so running it on an existing table does nothing. With false it
        // fails if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here is the ordinal order of Properties, and the NOT NULL columns ID, NAME
        // and SOURCE match the fields bound without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"PERSISTED_VOUCHER\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"SUBTITLE\" TEXT," + // 2: subtitle
                "\"THUMBNAIL\" TEXT," + // 3: thumbnail
                "\"VALID_FROM\" INTEGER," + // 4: validFrom
                "\"VALID_UNTIL\" INTEGER," + // 5: validUntil
                "\"CONDITIONS\" TEXT," + // 6: conditions
                "\"DETAILS_TITLE\" TEXT," + // 7: detailsTitle
                "\"DETAILS_DESCRIPTION\" TEXT," + // 8: detailsDescription
                "\"FINEPRINT_TITLE\" TEXT," + // 9: fineprintTitle
                "\"FINEPRINT_DESCRIPTION\" TEXT," + // 10: fineprintDescription
                "\"REQUIRED_LOYALTY_POINTS\" INTEGER," + // 11: requiredLoyaltyPoints
                "\"ICON_IMAGE_URL\" TEXT," + // 12: iconImageUrl
                "\"THUMBNAIL_IMAGE_URL\" TEXT," + // 13: thumbnailImageUrl
                "\"DETAIL_IMAGE_URL\" TEXT," + // 14: detailImageUrl
                "\"SOURCE\" TEXT NOT NULL );"); // 15: source
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true the result is DROP TABLE IF EXISTS "PERSISTED_VOUCHER", which is
        // harmless on a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSISTED_VOUCHER\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. The bind index for ordinal n is n+1
     * because SQL parameters count from 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PersistedVoucher entity) {
        // Cleared first because a reused statement keeps old bindings. A field skipped below must
        // end up NULL, not hold the previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, hence NULL, which the NOT NULL primary key
            // rejects.
            stmt.bindString(1, id);
        }
        // Bound with no null check, matching the NOT NULL column, so name must be set before
        // saving.
        stmt.bindString(2, entity.getName());

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(3, subtitle);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(4, thumbnail);
        }

        Date validFrom = entity.getValidFrom();
        if (validFrom != null) {
            // Stored as milliseconds. A Date at 1,500 ms is written as 1500, and readEntity turns
            // it back into new Date(1500).
            stmt.bindLong(5, validFrom.getTime());
        }

        Date validUntil = entity.getValidUntil();
        if (validUntil != null) {
            stmt.bindLong(6, validUntil.getTime());
        }

        String conditions = entity.getConditions();
        if (conditions != null) {
            stmt.bindString(7, conditions);
        }

        String detailsTitle = entity.getDetailsTitle();
        if (detailsTitle != null) {
            stmt.bindString(8, detailsTitle);
        }

        String detailsDescription = entity.getDetailsDescription();
        if (detailsDescription != null) {
            stmt.bindString(9, detailsDescription);
        }

        String fineprintTitle = entity.getFineprintTitle();
        if (fineprintTitle != null) {
            stmt.bindString(10, fineprintTitle);
        }

        String fineprintDescription = entity.getFineprintDescription();
        if (fineprintDescription != null) {
            stmt.bindString(11, fineprintDescription);
        }

        Integer requiredLoyaltyPoints = entity.getRequiredLoyaltyPoints();
        if (requiredLoyaltyPoints != null) {
            // The Integer is unboxed and bound as a long, so 250 points is stored as the INTEGER
            // 250.
            stmt.bindLong(12, requiredLoyaltyPoints.intValue());
        }

        String iconImageUrl = entity.getIconImageUrl();
        if (iconImageUrl != null) {
            stmt.bindString(13, iconImageUrl);
        }

        String thumbnailImageUrl = entity.getThumbnailImageUrl();
        if (thumbnailImageUrl != null) {
            stmt.bindString(14, thumbnailImageUrl);
        }

        String detailImageUrl = entity.getDetailImageUrl();
        if (detailImageUrl != null) {
            stmt.bindString(15, detailImageUrl);
        }
        // Source is always bound, so it must be non-null like name.
        stmt.bindString(16, entity.getSource());
    }

    /**
     * The same mapping for a raw Android SQLiteStatement. Both overloads must keep identical
     * indices and null rules, or rows would differ by which statement type wrote them.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PersistedVoucher entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // On an Android SQLiteStatement, bindString with a null value throws
        // IllegalArgumentException, so a null name fails here before any SQL runs.
        stmt.bindString(2, entity.getName());

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(3, subtitle);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(4, thumbnail);
        }

        Date validFrom = entity.getValidFrom();
        if (validFrom != null) {
            stmt.bindLong(5, validFrom.getTime());
        }

        Date validUntil = entity.getValidUntil();
        if (validUntil != null) {
            stmt.bindLong(6, validUntil.getTime());
        }

        String conditions = entity.getConditions();
        if (conditions != null) {
            stmt.bindString(7, conditions);
        }

        String detailsTitle = entity.getDetailsTitle();
        if (detailsTitle != null) {
            stmt.bindString(8, detailsTitle);
        }

        String detailsDescription = entity.getDetailsDescription();
        if (detailsDescription != null) {
            stmt.bindString(9, detailsDescription);
        }

        String fineprintTitle = entity.getFineprintTitle();
        if (fineprintTitle != null) {
            stmt.bindString(10, fineprintTitle);
        }

        String fineprintDescription = entity.getFineprintDescription();
        if (fineprintDescription != null) {
            stmt.bindString(11, fineprintDescription);
        }

        Integer requiredLoyaltyPoints = entity.getRequiredLoyaltyPoints();
        if (requiredLoyaltyPoints != null) {
            stmt.bindLong(12, requiredLoyaltyPoints.intValue());
        }

        String iconImageUrl = entity.getIconImageUrl();
        if (iconImageUrl != null) {
            stmt.bindString(13, iconImageUrl);
        }

        String thumbnailImageUrl = entity.getThumbnailImageUrl();
        if (thumbnailImageUrl != null) {
            stmt.bindString(14, thumbnailImageUrl);
        }

        String detailImageUrl = entity.getDetailImageUrl();
        if (detailImageUrl != null) {
            stmt.bindString(15, detailImageUrl);
        }
        stmt.bindString(16, entity.getSource());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor row, and the key sits in
        // the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public PersistedVoucher readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset+0 to offset+15 in constructor order. Each
        // nullable column is tested with isNull first so a NULL becomes null instead of an empty
        // or zero value.
        PersistedVoucher entity = new PersistedVoucher( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subtitle
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumbnail
                cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)), // validFrom
                cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)), // validUntil
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // conditions
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // detailsTitle
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // detailsDescription
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fineprintTitle
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fineprintDescription
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // requiredLoyaltyPoints
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // iconImageUrl
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // thumbnailImageUrl
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // detailImageUrl
                cursor.getString(offset + 15) // source
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PersistedVoucher entity, int offset) {
        // Overwrites every field of an existing instance, nulls included, using the same offsets
        // as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setSubtitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumbnail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setValidFrom(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setValidUntil(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setConditions(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDetailsTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDetailsDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFineprintTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFineprintDescription(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRequiredLoyaltyPoints(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setIconImageUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setThumbnailImageUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDetailImageUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSource(cursor.getString(offset + 15));
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PersistedVoucher entity, long rowId) {
        // The key is the caller's string id, so the SQLite rowid is ignored and the id returned is
        // unchanged by the insert.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(PersistedVoucher entity) {
        // Null-safe: a null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PersistedVoucher entity) {
        // Unlike getKey, this dereferences entity directly, so it expects a non-null entity. True
        // only when an id has been set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, reporting to the base class that entities of this DAO can be updated in
        // place.
        return true;
    }

}
