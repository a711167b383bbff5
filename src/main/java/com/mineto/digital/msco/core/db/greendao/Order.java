package com.mineto.digital.msco.core.db.greendao;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Row of table ORDERS. Positions and promotions are loaded lazily by this order's id.
 */
public class Order implements Serializable {

    private String id;

    private java.util.Date date;

    private String orderNr;

    private String paymentType;

    private double total;

    private String transactionId;

    private String siteAddress;

    private int earnedLoyaltyPoints;
    private boolean hasInvoice;

    /**
     * Null means not loaded yet. getOrderPositions fills it and resetOrderPositions clears it.
     */
    private List<OrderPosition> orderPositions;

    private List<OrderPromotion> orderPromotions;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OrderDao myDao;

    /**
     * Argument order matches the column order that OrderDao.readEntity reads.
     */
    public Order(String id, Date date, String orderNr,
            String paymentType, double total, String transactionId,
            String siteAddress, int earnedLoyaltyPoints, boolean hasInvoice) {
        this.id = id;
        this.date = date;
        this.orderNr = orderNr;
        this.paymentType = paymentType;
        this.total = total;
        this.transactionId = transactionId;
        this.siteAddress = siteAddress;
        this.earnedLoyaltyPoints = earnedLoyaltyPoints;
        this.hasInvoice = hasInvoice;
    }

    public Order() {
    }

    public Order(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public java.util.Date getDate() {
        return date;
    }

    public String getOrderNr() {
        return orderNr;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public double getTotal() {
        return total;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getSiteAddress() {
        return siteAddress;
    }

    public boolean getHasInvoice() {
        return hasInvoice;
    }

    public void setHasInvoice(boolean hasInvoice) {
        this.hasInvoice = hasInvoice;
    }

    public int getEarnedLoyaltyPoints() {
        return earnedLoyaltyPoints;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations
     * are not persisted, make changes to the target entity.
     */
    public List<OrderPosition> getOrderPositions() {
        // The query runs outside the lock. The second null check inside keeps whichever list was
        // stored first when two threads load at once, and both return that stored list.
        if (orderPositions == null) {
            final DaoSession daoSession = this.daoSession;
            if (myDao == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderPositionDao targetDao = daoSession.getOrderPositionDao();
            // The id at this moment is used. Changing id later does not refresh a list already
            // loaded until it is reset.
            List<OrderPosition> orderPositionsNew = targetDao
                    ._queryOrder_OrderPositions(id);
            synchronized (this) {
                if (orderPositions == null) {
                    orderPositions = orderPositionsNew;
                }
            }
        }
        return orderPositions;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetOrderPositions() {
        // Synchronized like the store in the getter, so a reset cannot land in the middle of it.
        orderPositions = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations
     * are not persisted, make changes to the target entity.
     */
    public List<OrderPromotion> getOrderPromotions() {
        // Same lazy loading as getOrderPositions: query outside the lock, first stored list wins.
        if (orderPromotions == null) {
            final DaoSession daoSession = this.daoSession;
            if (myDao == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderPromotionDao targetDao = daoSession.getOrderPromotionDao();
            List<OrderPromotion> orderPromotionsNew = targetDao
                    ._queryOrder_OrderPromotions(id);
            synchronized (this) {
                if (orderPromotions == null) {
                    orderPromotions = orderPromotionsNew;
                }
            }
        }
        return orderPromotions;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetOrderPromotions() {
        orderPromotions = null;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public void setOrderNr(String orderNr) {
        this.orderNr = orderNr;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setSiteAddress(String siteAddress) {
        this.siteAddress = siteAddress;
    }

    public void setEarnedLoyaltyPoints(int earnedLoyaltyPoints) {
        this.earnedLoyaltyPoints = earnedLoyaltyPoints;
    }

    /**
     * Deletes this entity through its DAO. Entity must be attached to an entity
     * context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Reloads this entity through its DAO. Entity must be attached to an entity
     * context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Updates this entity through its DAO. Entity must be attached to an entity
     * context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao. delete, refresh, update and loading an unloaded list
        // then throw, while lists already loaded are still returned.
        myDao = daoSession != null ? daoSession.getOrderDao() : null;
    }

}
