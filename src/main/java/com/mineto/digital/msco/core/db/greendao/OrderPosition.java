/*
 * Holds one line of an order (product data, prices, quantity and image URLs) as a greenDAO entity
 * keyed by a string id and linked to its Order through orderId. The constructors and setters fill
 * plain fields, and __setDaoSession attaches the instance to a DaoSession. While myDao is null,
 * delete, refresh and update throw DaoException, and so does getOrder whenever it has to load.
 * getOrder loads the parent lazily from the session's OrderDao and caches it against the key it
 * was loaded for, while setOrder fills that cache and orderId together. getMainImage turns the
 * three image URL strings into one ImageUris value.
 */
package com.mineto.digital.msco.core.db.greendao;

import android.net.Uri;

import com.mineto.digital.msco.core.networking.image.ImageUris;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

public class OrderPosition implements Serializable {

    private String id;

    /**
     * Boxed, so unlike price it can be null. The no-arg constructor leaves it null, while price
     * defaults to 0.0.
     */
    private Double basePrice;

    private double price;

    private String imageHash;

    private String iconImageURL;

    private String thumbnailImageURL;

    private String detailImageURL;

    private boolean isSpecialOffer;

    private String productNumber;

    private int sortKey;

    private double taxPercentage;

    private int quantity;

    private String title;

    private double totalPrice;

    private String unityDescription;

    private String orderId;

    /**
     * Cached parent. Only getOrder or setOrder fill it, never the constructors.
     */
    private Order order;

    /**
     * The orderId value that order was last loaded or set for. Being transient, it and the two
     * session fields are dropped by Java serialization, so a deserialized instance is detached and
     * has no cached order until __setDaoSession or setOrder runs again.
     */
    private transient String order__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OrderPositionDao myDao;

    /**
     * Sets every column-backed field but leaves order, its resolved key and the session null. The
     * first getOrder call must therefore load through an attached session.
     */
    public OrderPosition(String id, Double basePrice, double price,
            String imageHash, String iconImageURL,
            String thumbnailImageURL, String detailImageURL,
            boolean isSpecialOffer, String productNumber, int sortKey,
            double taxPercentage, int quantity, String title,
            double totalPrice, String unityDescription,
            String orderId) {
        this.id = id;
        this.basePrice = basePrice;
        this.price = price;
        this.imageHash = imageHash;
        this.iconImageURL = iconImageURL;
        this.thumbnailImageURL = thumbnailImageURL;
        this.detailImageURL = detailImageURL;
        this.isSpecialOffer = isSpecialOffer;
        this.productNumber = productNumber;
        this.sortKey = sortKey;
        this.taxPercentage = taxPercentage;
        this.quantity = quantity;
        this.title = title;
        this.totalPrice = totalPrice;
        this.unityDescription = unityDescription;
        this.orderId = orderId;
    }

    /**
     * Leaves all fields at Java defaults: null references, 0 for numbers and false for
     * isSpecialOffer.
     */
    public OrderPosition() {
    }

    public OrderPosition(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Double getBasePrice() {
        return basePrice;
    }

    public double getPrice() {
        return price;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getTitle() {
        return title;
    }

    public String getUnityDescription() {
        return unityDescription;
    }

    public double getTaxPercentage() {
        return taxPercentage;
    }

    public String getImageHash() {
        return imageHash;
    }

    public String getIconImageURL() {
        return iconImageURL;
    }

    public String getThumbnailImageURL() {
        return thumbnailImageURL;
    }

    public String getDetailImageURL() {
        return detailImageURL;
    }

    public boolean getIsSpecialOffer() {
        return isSpecialOffer;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public int getSortKey() {
        return sortKey;
    }

    public String getOrderId() {
        return orderId;
    }

    /** Returns the image URIs, or null unless all three image URLs are set. */
    public ImageUris getMainImage() {
        ImageUris imageUris = null;

        // If any one URL is null the result is null, even when the other two are set, so Uri.parse
        // is never handed a null here.
        if (iconImageURL != null && thumbnailImageURL != null && detailImageURL != null) {
            imageUris = new ImageUris(Uri.parse(iconImageURL), Uri.parse(thumbnailImageURL), Uri.parse(detailImageURL));
        }

        return imageUris;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBasePrice(Double basePrice) {
        this.basePrice = basePrice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnityDescription(String unityDescription) {
        this.unityDescription = unityDescription;
    }

    public void setTaxPercentage(double taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    public void setImageHash(String imageHash) {
        this.imageHash = imageHash;
    }

    public void setIconImageURL(String iconImageURL) {
        this.iconImageURL = iconImageURL;
    }

    public void setThumbnailImageURL(String thumbnailImageURL) {
        this.thumbnailImageURL = thumbnailImageURL;
    }

    public void setDetailImageURL(String detailImageURL) {
        this.detailImageURL = detailImageURL;
    }

    public void setIsSpecialOffer(boolean isSpecialOffer) {
        this.isSpecialOffer = isSpecialOffer;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /** To-one relationship, resolved on first access. */
    public Order getOrder() {
        String __key = this.orderId;
        // Reloads when nothing is cached yet or when orderId is not the same String object as the
        // cached key. The test is by reference: setOrder stores one object in both fields, so the
        // cache holds until setOrderId assigns a different object.
        if (order__resolvedKey == null || order__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            // Checked only on a reload, so an order cached by setOrder is still returned on a
            // detached entity.
            if (myDao == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The loaded order may be null if the target DAO finds no row for the key, and that
            // null is then cached against the key.
            OrderDao targetDao = daoSession.getOrderDao();
            Order orderNew = targetDao.load(__key);
            // The load runs outside the lock. Only the two cache fields are assigned together
            // under it, so they always describe the same load.
            synchronized (this) {
                order = orderNew;
                order__resolvedKey = __key;
            }
        }
        return order;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setOrder(Order order) {
        // A null order is rejected before any field changes, so orderId and the cache stay as they
        // were.
        if (order == null) {
            throw new DaoException(
                    "To-one property 'orderId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.order = order;
            // orderId follows the given order, which stops getOrder from reloading. For example,
            // an order with id "A" sets orderId and the resolved key to that same "A" object.
            orderId = order.getId();
            order__resolvedKey = orderId;
        }
    }

    /**
     * Deletes this entity through its DAO. Entity must be attached to an entity
     * context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // The DAO receives this instance, so the entity must already have a key for the delete to
        // match a row.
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
        // Overwrites this instance's fields with the stored row for its key.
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
        // Passing null detaches the entity: myDao becomes null, and delete, refresh, update and
        // any reloading getOrder throw DaoException.
        myDao = daoSession != null ? daoSession.getOrderPositionDao() : null;
    }

}
