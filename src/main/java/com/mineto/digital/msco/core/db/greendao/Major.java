package com.mineto.digital.msco.core.db.greendao;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "MAJOR".
 */
public class Major implements Serializable {

    private String id;
    private String siteId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MajorDao myDao;

    /**
     * Cached target of siteId, with site__resolvedKey recording the key it was loaded for. The key
     * is transient, so a deserialized Major loads the site again on its first getSite call.
     */
    private Site site;
    private transient String site__resolvedKey;

    public Major() {
    }

    public Major(String id) {
        this.id = id;
    }

    public Major(String id, String siteId) {
        this.id = id;
        this.siteId = siteId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMajorDao() : null;
    }

    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    public String getId() {
        return id;
    }

    /** To-one relationship, resolved on first access. */
    public Site getSite() {
        String __key = siteId;
        // Loads outside the lock, then stores the site and its key together under it. A siteId
        // with no matching row leaves site null but still records the key.
        if (site__resolvedKey == null || site__resolvedKey != __key) {
            __throwIfDetached();
            SiteDao targetDao = daoSession.getSiteDao();
            Site site = targetDao.load(__key);
            synchronized (this) {
                this.site = site;
                site__resolvedKey = __key;
            }
        }
        return site;
    }

    public String getSiteId() {
        return siteId;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    public void setId(String id) {
        this.id = id;
    }

    /** To-one relationship; siteId has a not-null constraint, so null is rejected. */
    public void setSite(Site site) {
        // Rejects null because siteId must stay non-null. Use setSiteId to change the key without
        // supplying a Site.
        if (site == null) {
            throw new DaoException(
                    "To-one property 'siteId' has not-null constraint; cannot set to-one to null");
        } else {
            synchronized (this) {
                this.site = site;
                // Key and cache are set together, so the next getSite returns this object without
                // a load unless siteId changes in between.
                siteId = site.getId();
                site__resolvedKey = siteId;
            }
        }
    }

    public void setSiteId(String siteId) {
        // Changes only the key. The cached site is replaced on the next getSite call.
        this.siteId = siteId;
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
