package com.lorrilix.core.db.greendao;

import java.io.Serializable;

import org.greenrobot.greendao.d_2;

/**
 * Row of table MAJOR. Each row points to one Site through siteId, which the table declares NOT
 * NULL.
 */
public class Major implements Serializable {

    private String id;

    private String siteId;

    private Site site;

    /**
     * Key the cached site was loaded for. Null means never resolved, so the first getSite call
     * always queries.
     */
    private transient String site__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MajorDao myDao;

    public Major() {
    }

    public Major(String id, String siteId) {
        this.id = id;
        this.siteId = siteId;
    }

    public Major(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getSiteId() {
        return siteId;
    }

    /** To-one relationship, resolved on first access. */
    public Site getSite() {
        String __key = this.siteId;
        // Loads again whenever the key held is not the very String object the cached site was
        // loaded for.
        if (site__resolvedKey == null || site__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (myDao == null) {
                throw new d_2("Entity is detached from DAO context");
            }
            SiteDao targetDao = daoSession.getSiteDao();
            Site siteNew = targetDao.load(__key);
            // The load runs outside the lock; only the site and its key are set together under it.
            synchronized (this) {
                site = siteNew;
                site__resolvedKey = __key;
            }
        }
        return site;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setSite(Site site) {
        // Setting a site also copies its id into siteId and marks it resolved, so a following
        // getSite does not query.
        if (site == null) {
            throw new d_2(
                    "To-one property 'siteId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.site = site;
            siteId = site.getId();
            site__resolvedKey = siteId;
        }
    }

    /**
     * Deletes this entity through its DAO. Entity must be attached to an entity
     * context.
     */
    public void delete() {
        if (myDao == null) {
            throw new d_2("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Reloads this entity through its DAO. Entity must be attached to an entity
     * context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new d_2("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Updates this entity through its DAO. Entity must be attached to an entity
     * context.
     */
    public void update() {
        if (myDao == null) {
            throw new d_2("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which delete, refresh, update and an unresolved
        // getSite throw.
        myDao = daoSession != null ? daoSession.getMajorDao() : null;
    }

}
