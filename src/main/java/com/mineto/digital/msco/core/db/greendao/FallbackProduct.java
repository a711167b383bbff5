package com.mineto.digital.msco.core.db.greendao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "FALLBACK_PRODUCT".
 */
public class FallbackProduct implements Serializable {

    private String id;
    private String name;
    private String unit;
    private Boolean ageRestriction;
    private String theftProtectionDeviceString;
    private String productNumber;
    private String imageHash;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FallbackProductDao myDao;

    /**
     * Null until the first getEans call, and null again after resetEans. It is not a column of
     * FALLBACK_PRODUCT.
     */
    private List<EAN> eans;

    public FallbackProduct() {
    }

    public FallbackProduct(String id) {
        this.id = id;
    }

    public FallbackProduct(String id, String name, String unit, Boolean ageRestriction, String theftProtectionDeviceString, String productNumber, String imageHash) {
        this.id = id;
        this.name = name;
        this.unit = unit;
        this.ageRestriction = ageRestriction;
        this.theftProtectionDeviceString = theftProtectionDeviceString;
        this.productNumber = productNumber;
        this.imageHash = imageHash;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null, and delete, refresh, update and
        // getEans then throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFallbackProductDao() : null;
    }

    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    public Boolean getAgeRestriction() {
        return ageRestriction;
    }

    /** To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     * */
    public List<EAN> getEans() {
        // The query runs outside the lock, so two threads may both query. The second null check
        // keeps the first list that was assigned, and later callers get that same list.
        if (eans == null) {
            __throwIfDetached();
            List<EAN> eansNew = daoSession.getEANDao()._queryFallbackProduct_Eans(id);
            synchronized (this) {
                if(eans == null) {
                    eans = eansNew;
                }
            }
        }
        return eans;
    }

    public String getId() {
        return id;
    }

    public String getImageHash() {
        return imageHash;
    }

    public String getName() {
        return name;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public String getTheftProtectionDeviceString() {
        return theftProtectionDeviceString;
    }

    public String getUnit() {
        return unit;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEans() {
        // Clears only the cached list and leaves the stored EAN rows untouched. The next getEans
        // queries again and needs the entity to be attached.
        eans = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    public void setAgeRestriction(Boolean ageRestriction) {
        this.ageRestriction = ageRestriction;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageHash(String imageHash) {
        this.imageHash = imageHash;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public void setTheftProtectionDeviceString(String theftProtectionDeviceString) {
        this.theftProtectionDeviceString = theftProtectionDeviceString;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
