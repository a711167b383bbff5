package com.lorrilix.core.db.greendao;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.d_2;

import s9.a_2;

/**
 * Entity mapped to table "SHOPPING_LIST".
 */
public class ShoppingList implements Serializable {

    private String id;
    private String title;
    private Date createdAt;
    private boolean active;

    /** Used for active entity operations. */
    private transient ShoppingListDao myDao;

    /**
     * Transient, so a deserialized instance has no session or DAO. It is detached until
     * __setDaoSession is called again.
     */
    private transient DaoSession daoSession;

    /**
     * Null means not yet loaded. getItems fills it, and resetItems clears it.
     */
    private List<ShoppingListItem> items;

    public ShoppingList() {
    }

    public ShoppingList(String id) {
        this.id = id;
    }

    public ShoppingList(String id, String title, Date createdAt, boolean active) {
        this.id = id;
        this.title = title;
        this.createdAt = createdAt;
        this.active = active;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, so delete, update, refresh and getItems then throw.
        myDao = daoSession != null ? daoSession.getShoppingListDao() : null;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ShoppingListItem> getItems() {
        // The query runs outside the lock, so two threads may both query. Only the first result is
        // stored, and every caller returns that same list instance.
        if (items == null) {
            __throwIfDetached();
            List<ShoppingListItem> itemsNew = daoSession.getShoppingListItemDao()._queryShoppingList_Items(id);
            synchronized (this) {
                if(items == null) {
                    items = itemsNew;
                }
            }
        }
        return items;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetItems() {
        // Synchronized on the same monitor that getItems uses when it stores the loaded list.
        items = null;
    }

    /**
     * Deletes this entity through its DAO.
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Updates this entity through its DAO.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Reloads this entity through its DAO.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new d_2("Entity is detached from DAO context");
        }
    }

    /** Sorts items in place: unscanned before scanned, then uncompleted before completed, then by creation date. */
    public List<ShoppingListItem> getSortedItems() {
        // This is the cached list itself. After sorting, later getItems calls see the new order.
        List<ShoppingListItem> items = getItems();
        Collections.sort(items, (obj1, obj2) -> a_2.g()
                .e(obj2.getScanned(), obj1.getScanned())
                .e(obj2.getCompleted(), obj1.getCompleted())
                .d(obj1.getCreatedAt(), obj2.getCreatedAt())
                .f());
        return items;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
