/*
 * Represents one row of the FALLBACK_PRODUCT table, holding seven column values plus a lazily
 * loaded list of its EAN rows. It works as an active entity only after FallbackProductDao has
 * attached it to a DaoSession through __setDaoSession. Until then, getEans on an unloaded list,
 * delete, refresh and update all throw DaoException. The session and DAO references are transient,
 * so a serialized copy comes back detached.
 */
package com.lorrilix.core.db.greendao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class FallbackProduct implements Serializable {

    /**
     * This is the string primary key, which the DAO never generates, so it must be set before
     * insert.
     */
    private String id;
    private String name;
    private String unit;
    /**
     * Nullable: null is stored as SQL NULL, true as 1 and false as 0.
     */
    private Boolean ageRestriction;
    private String theftProtectionDeviceString;
    private String productNumber;
    private String imageHash;
    /**
     * Not a column; null means the list is not loaded yet, and getEans fills it on demand.
     */
    private List<EAN> eans;

    /** Used for active entity operations. */
    private transient FallbackProductDao myDao;
    private transient DaoSession daoSession;

    public FallbackProduct(String id) {
        this.id = id;
    }

    /**
     * FallbackProductDao.readEntity uses this constructor; it leaves eans null, so the first
     * getEans call runs the query.
     */
    public FallbackProduct(String id, String name, String unit, Boolean ageRestriction,
            String theftProtectionDeviceString, String productNumber, String imageHash) {
        this.id = id;
        this.name = name;
        this.unit = unit;
        this.ageRestriction = ageRestriction;
        this.theftProtectionDeviceString = theftProtectionDeviceString;
        this.productNumber = productNumber;
        this.imageHash = imageHash;
    }

    public FallbackProduct() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTheftProtectionDeviceString() {
        return theftProtectionDeviceString;
    }

    public void setTheftProtectionDeviceString(String theftProtectionDeviceString) {
        this.theftProtectionDeviceString = theftProtectionDeviceString;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public String getImageHash() {
        return imageHash;
    }

    public void setImageHash(String imageHash) {
        this.imageHash = imageHash;
    }

    public Boolean getAgeRestriction() {
        return this.ageRestriction;
    }

    public void setAgeRestriction(Boolean ageRestriction) {
        this.ageRestriction = ageRestriction;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<EAN> getEans() {
        // The query runs outside the lock. If two threads race, both may query, but only the first
        // result is stored and both return the stored list.
        if (eans == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EANDao targetDao = daoSession.getEANDao();
            // Loads the list through the attached session's EAN DAO, passing this product's id.
            List<EAN> eansNew = targetDao._queryFallbackProduct_Eans(id);
            synchronized (this) {
                if (eans == null) {
                    eans = eansNew;
                }
            }
        }
        return eans;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEans() {
        // Lists already returned to callers stay as they were; only later getEans calls query
        // again.
        eans = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null until the entity is attached, and again after __setDaoSession(null).
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Called by internal mechanisms. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity and clears both references.
        myDao = daoSession != null ? daoSession.getFallbackProductDao() : null;
    }
}
