/*
 * Holds one promotion line of an order, linked to that order through orderId. Once greenDAO hands
 * it a session through __setDaoSession, it can delete, refresh and update itself and lazily load
 * its Order. The cached order and the key it was loaded for are kept together, so a changed
 * orderId leads to a fresh load.
 */
package com.mineto.digital.msco.core.db.greendao;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

public class OrderPromotion implements Serializable {

    private Long id;

    private String description;

    private double value;

    private int sortKey;

    private String orderId;

    /** Cached entity. */
    private Order order;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OrderPromotionDao myDao;

    public OrderPromotion() {
    }

    public OrderPromotion(Long id, String description, double value, int sortKey,
            String orderId) {
        this.id = id;
        this.description = description;
        this.value = value;
        this.sortKey = sortKey;
        this.orderId = orderId;
    }

    public OrderPromotion(Long id) {
        this.id = id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which delete, refresh, update and getOrder throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getOrderPromotionDao() : null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

        
    public Long getId() {
        return this.id;
    }

    
    public void setId(Long id) {
        this.id = id;
    }

    
    public String getDescription() {
        return this.description;
    }

    
    public void setDescription(String description) {
        this.description = description;
    }

    
    public double getValue() {
        return this.value;
    }

    
    public void setValue(double value) {
        this.value = value;
    }

    
    public int getSortKey() {
        return this.sortKey;
    }

    
    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    
    public String getOrderId() {
        return this.orderId;
    }

    
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /** To-one relationship, resolved on first access. */
    public Order getOrder() {
        String __key = this.orderId;
        // The order is loaded again when nothing has been resolved yet or orderId differs from the
        // key the cached order was loaded for.
        if (order__resolvedKey == null || order__resolvedKey != __key) {
            if (myDao == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderDao targetDao = daoSession.getOrderDao();
            // The load runs outside the lock; only storing the order and its key is synchronized,
            // so both change together.
            Order orderNew = targetDao.load(__key);
            synchronized (this) {
                order = orderNew;
                order__resolvedKey = __key;
            }
        }
        return order;
    }

    public void setOrder(Order order) {
        if (order == null) {
            throw new DaoException(
                    "To-one property 'orderId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.order = order;
            // Setting the order also overwrites orderId and marks it resolved, so the next
            // getOrder returns this object without a load.
            orderId = order.getId();
            order__resolvedKey = orderId;
        }
    }

    /**
     * Key for which order was last loaded or set; being transient, it is empty after
     * deserialization, so the order is resolved again on first access once a session is set.
     */
    private transient String order__resolvedKey;

}
