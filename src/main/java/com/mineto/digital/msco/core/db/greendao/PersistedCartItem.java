/*
 * Holds one stored cart line as plain fields with getters and setters, keyed by a String id. The
 * setters store values as given and check nothing between related fields. All fields are Strings,
 * a Boolean or primitives, so Java serialization covers the whole object.
 */
package com.mineto.digital.msco.core.db.greendao;

import java.io.Serializable;

/**
 * Entity mapped to table "PERSISTED_CART_ITEM": one product of the stored cart, keyed by its product id.
 */
public class PersistedCartItem implements Serializable {

    private String id;
    private String name;
    private String productNumber;
    private String unit;
    /**
     * Boxed, so it can be null for unknown, unlike the primitive booleans below, which default to
     * false.
     */
    private Boolean ageRestriction;
    private String theftProtectionDeviceString;
    private String scannedCodeValue;
    /**
     * scannedCodeValue and scannedCodeType are separate fields, and nothing checks that both are
     * set together.
     */
    private String scannedCodeType;
    private String cartSource;
    /**
     * No range is enforced here, so a quantity above maxQuantity or below zero is stored as given.
     */
    private int quantity;
    private int maxQuantity;
    private boolean canManuallyIncreaseQuantity;
    private boolean cacheable;
    /**
     * The three image URLs are independent, and any one of them may be null on its own.
     */
    private String iconImageURL;
    private String thumbnailImageURL;
    private String detailImageURL;

    /**
     * Leaves every field null, 0 or false until the setters run.
     */
    public PersistedCartItem() {
    }

    /**
     * Sets only the key, and the rest stays at the same defaults as with the no-argument
     * constructor.
     */
    public PersistedCartItem(String id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order, so positional callers must keep that order when a field is
     * added. Swapping two adjacent Strings or ints would still compile.
     */
    public PersistedCartItem(String id, String name, String productNumber, String unit, Boolean ageRestriction, String theftProtectionDeviceString, String scannedCodeValue, String scannedCodeType, String cartSource, int quantity, int maxQuantity, boolean canManuallyIncreaseQuantity, boolean cacheable, String iconImageURL, String thumbnailImageURL, String detailImageURL) {
        this.id = id;
        this.name = name;
        this.productNumber = productNumber;
        this.unit = unit;
        this.ageRestriction = ageRestriction;
        this.theftProtectionDeviceString = theftProtectionDeviceString;
        this.scannedCodeValue = scannedCodeValue;
        this.scannedCodeType = scannedCodeType;
        this.cartSource = cartSource;
        this.quantity = quantity;
        this.maxQuantity = maxQuantity;
        this.canManuallyIncreaseQuantity = canManuallyIncreaseQuantity;
        this.cacheable = cacheable;
        this.iconImageURL = iconImageURL;
        this.thumbnailImageURL = thumbnailImageURL;
        this.detailImageURL = detailImageURL;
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

    public String getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * May return null, so unboxing the result into a boolean throws NullPointerException.
     */
    public Boolean getAgeRestriction() {
        return ageRestriction;
    }

    public void setAgeRestriction(Boolean ageRestriction) {
        this.ageRestriction = ageRestriction;
    }

    public String getTheftProtectionDeviceString() {
        return theftProtectionDeviceString;
    }

    public void setTheftProtectionDeviceString(String theftProtectionDeviceString) {
        this.theftProtectionDeviceString = theftProtectionDeviceString;
    }

    public String getScannedCodeValue() {
        return scannedCodeValue;
    }

    public void setScannedCodeValue(String scannedCodeValue) {
        this.scannedCodeValue = scannedCodeValue;
    }

    public String getScannedCodeType() {
        return scannedCodeType;
    }

    public void setScannedCodeType(String scannedCodeType) {
        this.scannedCodeType = scannedCodeType;
    }

    public String getCartSource() {
        return cartSource;
    }

    public void setCartSource(String cartSource) {
        this.cartSource = cartSource;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    /**
     * Boolean getters here use the get prefix, not is, both for canManuallyIncreaseQuantity and
     * for cacheable.
     */
    public boolean getCanManuallyIncreaseQuantity() {
        return canManuallyIncreaseQuantity;
    }

    public void setCanManuallyIncreaseQuantity(boolean canManuallyIncreaseQuantity) {
        this.canManuallyIncreaseQuantity = canManuallyIncreaseQuantity;
    }

    public boolean getCacheable() {
        return cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public String getIconImageURL() {
        return iconImageURL;
    }

    public void setIconImageURL(String iconImageURL) {
        this.iconImageURL = iconImageURL;
    }

    public String getThumbnailImageURL() {
        return thumbnailImageURL;
    }

    public void setThumbnailImageURL(String thumbnailImageURL) {
        this.thumbnailImageURL = thumbnailImageURL;
    }

    public String getDetailImageURL() {
        return detailImageURL;
    }

    public void setDetailImageURL(String detailImageURL) {
        this.detailImageURL = detailImageURL;
    }

}
