package com.mineto.digital.msco.core.db.greendao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "SITE".
 */
public class Site implements Serializable {

    /**
     * Caller-assigned primary key; it is also the value getMajors passes to its query, so it must
     * be set first.
     */
    private String id;
    /** Not-null value. */
    private String name;
    private String city;
    private String street;
    private String country;
    /**
     * Nullable flags and numbers: null is stored as SQL NULL and read back as null, so it stays
     * distinct from false or 0.
     */
    private Boolean navigationEnabled;
    private Boolean talvorixEnabled;
    private Boolean cartLimitActive;
    private Integer cartLimit;
    private Double latitude;
    private Double longitude;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SiteDao myDao;

    private List<Major> majors;

    public Site() {
    }

    public Site(String id) {
        this.id = id;
    }

    public Site(String id, String name, String city, String street, String country, Boolean navigationEnabled, Boolean talvorixEnabled, Boolean cartLimitActive, Integer cartLimit, Double latitude, Double longitude) {
        this.id = id;
        this.name = name;
        this.city = city;
        this.street = street;
        this.country = country;
        this.navigationEnabled = navigationEnabled;
        this.talvorixEnabled = talvorixEnabled;
        this.cartLimitActive = cartLimitActive;
        this.cartLimit = cartLimit;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session detaches the entity. myDao becomes null, and delete, update, refresh and
        // getMajors then throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSiteDao() : null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Not-null value. */
    public String getName() {
        return name;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Boolean getNavigationEnabled() {
        return navigationEnabled;
    }

    public void setNavigationEnabled(Boolean navigationEnabled) {
        this.navigationEnabled = navigationEnabled;
    }

    public Boolean getTalvorixEnabled() {
        return talvorixEnabled;
    }

    public void setTalvorixEnabled(Boolean talvorixEnabled) {
        this.talvorixEnabled = talvorixEnabled;
    }

    public Boolean getCartLimitActive() {
        return cartLimitActive;
    }

    public void setCartLimitActive(Boolean cartLimitActive) {
        this.cartLimitActive = cartLimitActive;
    }

    public Integer getCartLimit() {
        return cartLimit;
    }

    public void setCartLimit(Integer cartLimit) {
        this.cartLimit = cartLimit;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Major> getMajors() {
        // The query runs outside the lock. If two threads race, only the first result is stored
        // and the other is discarded, so every caller gets the same list.
        if (majors == null) {
            __throwIfDetached();
            List<Major> majorsNew = daoSession.getMajorDao()._querySite_Majors(id);
            synchronized (this) {
                if(majors == null) {
                    majors = majorsNew;
                }
            }
        }
        return majors;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMajors() {
        // Synchronized so it cannot interleave with the store inside getMajors.
        majors = null;
    }

    /**
    * Convenient call for the DAO's delete.
    * Entity must be attached to an entity context.
    */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
    * Convenient call for the DAO's update.
    * Entity must be attached to an entity context.
    */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
    * Convenient call for the DAO's refresh.
    * Entity must be attached to an entity context.
    */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * daoSession and myDao are transient, so a deserialized Site is detached until a DAO attaches
     * it again.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
