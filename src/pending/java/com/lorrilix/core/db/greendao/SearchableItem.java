/*
 * Holds one searchable entry, either a free-text term or a product copied from a UIProduct, with
 * its price, image URLs, quantity limits and flags, and is Serializable. The SearchableType
 * ordinal kept in type tells the two kinds apart. After __setDaoSession attaches the item, delete,
 * refresh and update go through its own DAO, and getItemsInShoppingList lazily loads related
 * ShoppingListItem rows by this item's id. While the item is detached those calls throw. The
 * loaded list is cached until resetItemsInShoppingList clears it.
 */
package com.lorrilix.core.db.greendao;

import android.net.Uri;

import com.lorrilix.core.db.SearchableType;
import com.lorrilix.core.networking.image.ImageUris;
import com.lorrilix.core.ui_datamodel.UIProduct;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.d_2;

public class SearchableItem implements Serializable {
    private String id;

    private String imageHash;

    private String iconImageURL;
    private String thumbnailImageURL;
    private String detailImageURL;

    private Double price;
    private Double basePrice;

    /**
     * A primitive, so the no-argument and id-only constructors leave it at 0, while the free-text
     * constructor sets Integer.MAX_VALUE.
     */
    private int maxQuantity;

    private String title;

    private boolean isSpecialOffer;
    private boolean cacheable;
    private boolean canManuallyIncreaseQuantity;

    private String productNumber;

    /**
     * Stores a SearchableType ordinal, so reordering that enum's constants changes what the stored
     * values mean.
     */
    private int type;

    private boolean ageRestricted;

    private String theftProtectionDeviceString;

    private String addToCartAction;

    /**
     * Filled lazily by getItemsInShoppingList; null here means "not loaded yet", not "empty".
     */
    private List<ShoppingListItem> itemsInShoppingList;

    /**
     * Builds a free-text entry with no price, product number or images, an unlimited maxQuantity
     * and cacheable true; canManuallyIncreaseQuantity stays false.
     */
    public SearchableItem(String id, String title) {
        this.title = title;
        this.type = SearchableType.Freetext.ordinal();
        this.id = id;
        isSpecialOffer = false;
        ageRestricted = false;
        cacheable = true;
        maxQuantity = Integer.MAX_VALUE;
    }

    /**
     * Copies a product's fields through the setters. getAddToCartAction and
     * getTheftProtectionDevice are dereferenced without a null check, so both must be non-null;
     * the action is stored by its enum name.
     */
    public SearchableItem(UIProduct uiProduct) {

        setTitle(uiProduct.getProductName());
        setType(SearchableType.Product.ordinal());
        setId(uiProduct.getProductId());
        setIsSpecialOffer(uiProduct.getOffer());
        setProductNumber(uiProduct.getProductNumber());
        // imageHash is always null for items built from a UIProduct.
        setImageHash(null);
        setPrice(uiProduct.getPrice());
        setBasePrice(uiProduct.getBasePrice());
        setAgeRestricted(uiProduct.getAgeRestricted());
        setMaxQuantity(uiProduct.getMaxQuantity());
        setCacheable(uiProduct.isCacheable());
        setAddToCartAction(uiProduct.getAddToCartAction().name());
        setCanManuallyIncreaseQuantity(uiProduct.getCanManuallyIncreaseQuantity());
        setTheftProtectionDeviceString(uiProduct.getTheftProtectionDevice().getBackendName());

        // Without a main image the three URLs stay null, so getMainImage later returns null for
        // this item.
        if(uiProduct.getMainImage() != null) {
            setIconImageURL(uiProduct.getMainImage().getIcon().toString());
            setDetailImageURL(uiProduct.getMainImage().getDetail().toString());
            setThumbnailImageURL(uiProduct.getMainImage().getThumbnail().toString());
        }
    }

    /**
     * Leaves every field at its Java default: null references, zero numbers and false flags.
     */
    public SearchableItem() {
    }

    public SearchableItem(String id) {
        this.id = id;
    }

    /**
     * The parameter order differs from the field order above; for example, title comes after
     * basePrice and maxQuantity comes near the end, so positional calls need care.
     */
    public SearchableItem(String id, String imageHash, String iconImageURL, String thumbnailImageURL,
            String detailImageURL, Double price, Double basePrice, String title, boolean isSpecialOffer,
            String productNumber, int type, boolean ageRestricted, String theftProtectionDeviceString,
            boolean cacheable, int maxQuantity, boolean canManuallyIncreaseQuantity, String addToCartAction) {
        this.id = id;
        this.imageHash = imageHash;
        this.iconImageURL = iconImageURL;
        this.thumbnailImageURL = thumbnailImageURL;
        this.detailImageURL = detailImageURL;
        this.price = price;
        this.basePrice = basePrice;
        this.title = title;
        this.isSpecialOffer = isSpecialOffer;
        this.productNumber = productNumber;
        this.type = type;
        this.ageRestricted = ageRestricted;
        this.theftProtectionDeviceString = theftProtectionDeviceString;
        this.cacheable = cacheable;
        this.maxQuantity = maxQuantity;
        this.canManuallyIncreaseQuantity = canManuallyIncreaseQuantity;
        this.addToCartAction = addToCartAction;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getIsSpecialOffer() {
        return this.isSpecialOffer;
    }

    public void setIsSpecialOffer(boolean isSpecialOffer) {
        this.isSpecialOffer = isSpecialOffer;
    }

    public String getProductNumber() {
        return this.productNumber;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public String getImageHash() {
        return this.imageHash;
    }

    public void setImageHash(String imageHash) {
        this.imageHash = imageHash;
    }

    public Double getPrice() {
        return this.price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getBasePrice() {
        return this.basePrice;
    }

    public void setBasePrice(Double basePrice) {
        this.basePrice = basePrice;
    }

    public boolean getAgeRestricted() {
        return this.ageRestricted;
    }

    public void setAgeRestricted(boolean ageRestricted) {
        this.ageRestricted = ageRestricted;
    }

    public String getTheftProtectionDeviceString() {
        return this.theftProtectionDeviceString;
    }

    public void setTheftProtectionDeviceString(String theftProtectionDeviceString) {
        this.theftProtectionDeviceString = theftProtectionDeviceString;
    }

    public boolean getCacheable() {
        return this.cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public int getMaxQuantity() {
        return this.maxQuantity;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public boolean getCanManuallyIncreaseQuantity() {
        return this.canManuallyIncreaseQuantity;
    }

    public void setCanManuallyIncreaseQuantity(boolean canManuallyIncreaseQuantity) {
        this.canManuallyIncreaseQuantity = canManuallyIncreaseQuantity;
    }

    public String getAddToCartAction() {
        return this.addToCartAction;
    }

    public void setAddToCartAction(String addToCartAction) {
        this.addToCartAction = addToCartAction;
    }

    /**
     * Returns the image URIs only when all three image URLs are present, otherwise null.
     */
    public ImageUris getMainImage() {
        // All or nothing: an item with icon and thumbnail URLs but no detail URL yields null, not
        // a partial ImageUris.
        if(iconImageURL != null && thumbnailImageURL != null && detailImageURL != null) {
            return new ImageUris(Uri.parse(iconImageURL), Uri.parse(thumbnailImageURL), Uri.parse(detailImageURL));
        } else {
            return null;
        }
    }

    public String getDetailImageURL() {
        return detailImageURL;
    }

    public String getIconImageURL() {
        return iconImageURL;
    }

    public void setDetailImageURL(String detailImageURL) {
        this.detailImageURL = detailImageURL;
    }

    public void setThumbnailImageURL(String thumbnailImageURL) {
        this.thumbnailImageURL = thumbnailImageURL;
    }

    public void setIconImageURL(String iconImageURL) {
        this.iconImageURL = iconImageURL;
    }

    public String getThumbnailImageURL() {
        return thumbnailImageURL;
    }

    /**
     * Called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, which makes delete, refresh, update and
        // getItemsInShoppingList throw until the item is reattached.
        myDao = daoSession != null ? daoSession.getSearchableItemDao() : null;
    }

    /**
     * Like myDao, this field is transient, so a deserialized copy comes back detached and needs
     * __setDaoSession before any DAO call.
     */
    private transient DaoSession daoSession;

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ShoppingListItem> getItemsInShoppingList() {
        if (itemsInShoppingList == null) {
            // The query runs outside the lock, so two threads may both query. The synchronized
            // re-check keeps whichever result lands first, and every caller gets that same list.
            __throwIfDetached();
            ShoppingListItemDao targetDao = daoSession.getShoppingListItemDao();
            // Matches ShoppingListItem rows by this item's id, passing the id through unchanged
            // even when it is null.
            List<ShoppingListItem> itemsInShoppingListNew = targetDao._querySearchableItem_ItemsInShoppingList(id);
            synchronized (this) {
                if (itemsInShoppingList == null) {
                    itemsInShoppingList = itemsInShoppingListNew;
                }
            }
        }
        return itemsInShoppingList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetItemsInShoppingList() {
        // Synchronized on the same monitor as the getter's assignment, so a reset cannot
        // interleave with that check-and-set.
        itemsInShoppingList = null;
    }

    /**
     * Deletes this entity through its DAO.
     * Entity must be attached to an entity context.
     */
    public void delete() {
        // Checking first makes a detached call fail with the "detached" exception instead of a
        // NullPointerException on myDao.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Reloads this entity through its DAO.
     * Entity must be attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Updates this entity through its DAO.
     * Entity must be attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new d_2("Entity is detached from DAO context");
        }
    }

    private transient SearchableItemDao myDao;

}
