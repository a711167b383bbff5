/*
 * Holds the values of one product for the detail screen, built from one of four sources: another
 * UIProduct, a fallback product record, a persisted cart item or an order position. Each
 * constructor copies what its source offers and fills the rest with fixed defaults, such as a zero
 * price, empty price texts, no badges or an unlimited quantity. Values are read through the
 * UIProductWithQuantity getters, and only the resolution state and scanned code can change
 * afterwards. The cart quantity is not stored but asked of the cart repository on each call.
 * Equality and hashing cover the same subset of fields.
 */
package com.lorrilix.core.product.detail;

import com.lorrilix.core.cart.CartRepositoryProvider;
import com.lorrilix.core.db.greendao.FallbackProduct;
import com.lorrilix.core.db.greendao.OrderPosition;
import com.lorrilix.core.db.greendao.PersistedCartItem;
import com.lorrilix.core.networking.APICallerProvider;
import com.lorrilix.core.networking.image.ImageUris;
import com.lorrilix.core.networking.product.AddToCartActionType;
import com.lorrilix.core.ui_datamodel.ResolutionState;
import com.lorrilix.core.ui_datamodel.TheftProtectionDevice;
import com.lorrilix.core.ui_datamodel.UIProduct;
import com.lorrilix.core.ui_datamodel.UIProductWithQuantity;
import com.lorrilix.util.image.ImageLoader;
import com.lorrilix.util.image.ImageSize;
import com.lorrilix.util.model.DeliveryOption;
import com.lorrilix.util.scanner.ScannedCode;
import com.lorrilix.util.scanner.ScannedCodeType;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import productimage.ProductImageHashProvider;

public class ProductDetail implements UIProductWithQuantity {

    private String productId;
    private String productNumber;
    private String productName;
    private String description;
    private Double price;
    private Double basePrice;
    private ImageUris mainImage;
    private String pricePerUnit;
    /**
     * Returned by getUnit. The fallback and cart constructors also copy the same unit text into
     * description.
     */
    private String unityDescription;
    /**
     * Null in every constructor except the UIProduct copy. It is compared by content in equals and
     * hashCode.
     */
    private String[] badges;
    private String priceDescription;
    private Boolean isOffer;
    private Boolean ageRestricted;
    /**
     * Final, so every constructor must assign it exactly once.
     */
    private final TheftProtectionDevice theftProtectionDevice;
    /**
     * The fallback and order-position constructors use Integer.MAX_VALUE here, which sets no
     * practical limit.
     */
    private int maxQuantity;
    private boolean canManuallyIncreaseQuantity;
    private boolean cacheable;
    private AddToCartActionType addToCartAction;
    private ResolutionState resolutionState;
    /**
     * Code the product was scanned from. It can be null, for example for a cart item with no
     * stored code type.
     */
    private ScannedCode mScannedCode;
    /**
     * Only the UIProduct constructor assigns the three delivery-option fields. The other
     * constructors leave them null.
     */
    private List<DeliveryOption> availableDeliveryOptions;
    private List<DeliveryOption> selectableDeliveryOptions;
    private DeliveryOption selectedDeliveryOption;
    /**
     * Only the UIProduct constructor assigns this field. The other constructors leave it null.
     */
    private List<UIProduct> mRelatedProducts;

    /**
     * Keeps the source product's own scanned code.
     */
    public ProductDetail(UIProduct uiProduct) {
        this(uiProduct, uiProduct.getScannedCode());
    }

    /**
     * Compares most fields by value. mainImage, theftProtectionDevice, addToCartAction,
     * canManuallyIncreaseQuantity and mRelatedProducts are left out, so two details that differ
     * only in those fields are equal. Any field added here must also go into hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProductDetail)) return false;
        ProductDetail p = (ProductDetail) o;
        return Objects.equals(productId, p.productId) &&
                Objects.equals(productNumber, p.productNumber) &&
                Objects.equals(productName, p.productName) &&
                Objects.equals(description, p.description) &&
                Objects.equals(price, p.price) &&
                Objects.equals(basePrice, p.basePrice) &&
                Objects.equals(pricePerUnit, p.pricePerUnit) &&
                Objects.equals(unityDescription, p.unityDescription) &&
                Arrays.equals(badges, p.badges) &&
                Objects.equals(priceDescription, p.priceDescription) &&
                Objects.equals(isOffer, p.isOffer) &&
                Objects.equals(ageRestricted, p.ageRestricted) &&
                Objects.equals(cacheable, p.cacheable) &&
                maxQuantity == p.maxQuantity &&
                resolutionState == p.resolutionState &&
                Objects.equals(availableDeliveryOptions, p.availableDeliveryOptions) &&
                Objects.equals(selectableDeliveryOptions, p.selectableDeliveryOptions) &&
                Objects.equals(selectedDeliveryOption, p.selectedDeliveryOption) &&
                Objects.equals(mScannedCode, p.mScannedCode);
    }

    @Override
    public AddToCartActionType getAddToCartAction() {
        return addToCartAction;
    }

    @Override
    public Boolean getAgeRestricted() {
        return ageRestricted;
    }

    @Override
    public List<DeliveryOption> getAvailableDeliveryOptions() {
        return availableDeliveryOptions;
    }

    @Override
    public String[] getBadges() {
        return badges;
    }

    @Override
    public Double getBasePrice() {
        return basePrice;
    }

    @Override
    public boolean getCanManuallyIncreaseQuantity() {
        return canManuallyIncreaseQuantity;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public ImageUris getMainImage() {
        return mainImage;
    }

    /**
     * Computed from this object by ProductImageHashProvider on every call rather than stored.
     */
    @Override
    public String getImageHash() {
        return ProductImageHashProvider.getImageHash(this);
    }

    @Override
    public int getMaxQuantity() {
        return maxQuantity;
    }

    @Override
    public Boolean getOffer() {
        return isOffer;
    }

    @Override
    public Double getPrice() {
        return price;
    }

    @Override
    public String getPriceDescription() {
        return priceDescription;
    }

    @Override
    public String getPricePerUnit() {
        return pricePerUnit;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public String getProductNumber() {
        return productNumber;
    }

    /**
     * Each call asks the cart repository for the current quantity of this product id. The result
     * therefore follows cart changes made after construction.
     */
    @Override
    public int getQuantityInCart() {
        return CartRepositoryProvider.getRepository().getQuantity(getProductId());
    }

    @Override
    public List<UIProduct> getRelatedProducts() {
        return mRelatedProducts;
    }

    @Override
    public ResolutionState getResolutionState() {
        return resolutionState;
    }

    @Override
    public ScannedCode getScannedCode() {
        return mScannedCode;
    }

    @Override
    public List<DeliveryOption> getSelectableDeliveryOptions() {
        return selectableDeliveryOptions;
    }

    @Override
    public DeliveryOption getSelectedDeliveryOption() {
        return selectedDeliveryOption;
    }

    @Override
    public TheftProtectionDevice getTheftProtectionDevice() {
        return theftProtectionDevice;
    }

    /**
     * Backed by unityDescription.
     */
    @Override
    public String getUnit() {
        return unityDescription;
    }

    /**
     * Hashes the same fields that equals compares. Objects.hash would hash the badges array by
     * identity, so the array is left out there and mixed in through Arrays.hashCode to match
     * Arrays.equals.
     */
    @Override
    public int hashCode() {
        int result = Objects.hash(productId, productNumber, productName, description, price,
                basePrice, pricePerUnit, unityDescription, priceDescription,
                isOffer, ageRestricted, cacheable, maxQuantity, resolutionState,
                availableDeliveryOptions, selectableDeliveryOptions, selectedDeliveryOption, mScannedCode);
        // Combines with the usual multiplier of 31. A null badges array contributes 0.
        result = 31 * result + Arrays.hashCode(badges);
        return result;
    }

    @Override
    public boolean isCacheable() {
        return cacheable;
    }

    /**
     * Resolution state takes part in hashCode, so changing it alters the hash of an object already
     * stored in a hash-based collection.
     */
    public void setResolutionState(ResolutionState resolutionState) {
        this.resolutionState = resolutionState;
    }

    @Override
    public void setScannedCode(ScannedCode scannedCode) {
        this.mScannedCode = scannedCode;
    }

    /**
     * Copies every value from another UIProduct except its scanned code, which is replaced by the
     * one given.
     */
    public ProductDetail(UIProduct uiProduct, ScannedCode scannedCode) {

        this.productId = uiProduct.getProductId();
        this.productNumber = uiProduct.getProductNumber();
        this.productName = uiProduct.getProductName();
        this.description = uiProduct.getDescription();
        this.price = uiProduct.getPrice();
        this.basePrice = uiProduct.getBasePrice();
        this.mainImage = uiProduct.getMainImage();
        this.pricePerUnit = uiProduct.getPricePerUnit();
        this.unityDescription = uiProduct.getUnit();
        this.badges = uiProduct.getBadges();
        this.priceDescription = uiProduct.getPriceDescription();
        this.isOffer = uiProduct.getOffer();
        this.ageRestricted = uiProduct.getAgeRestricted();
        this.theftProtectionDevice = uiProduct.getTheftProtectionDevice();
        this.cacheable = uiProduct.isCacheable();
        this.addToCartAction = uiProduct.getAddToCartAction();
        this.maxQuantity = uiProduct.getMaxQuantity();
        this.canManuallyIncreaseQuantity = uiProduct.getCanManuallyIncreaseQuantity();
        this.resolutionState = uiProduct.getResolutionState();
        this.availableDeliveryOptions = uiProduct.getAvailableDeliveryOptions();
        this.selectableDeliveryOptions = uiProduct.getSelectableDeliveryOptions();
        this.selectedDeliveryOption = uiProduct.getSelectedDeliveryOption();
        this.mRelatedProducts = uiProduct.getRelatedProducts();
        this.mScannedCode = scannedCode;

    }

    /**
     * Builds a detail from a fallback product record. The record has no price, so price and
     * basePrice are 0.0 and the price texts are empty.
     */
    public ProductDetail(FallbackProduct fallbackProduct, ResolutionState resolutionState, ScannedCode scannedCode) {
        this.productId = fallbackProduct.getId();
        this.productNumber = fallbackProduct.getProductNumber();
        this.productName = fallbackProduct.getName();
        // Uses the unit text as the description because the record has no separate description.
        this.description = fallbackProduct.getUnit();
        this.price = 0.0;
        this.basePrice = this.price;

        // Builds an image only when the hash is non-empty; otherwise mainImage stays null. The
        // three URIs share the hash and the API base URL and differ only in size: map icon,
        // thumbnail and detail image.
        if (fallbackProduct.getImageHash() != null && !fallbackProduct.getImageHash().isEmpty()) {
            this.mainImage = new ImageUris(
                    ImageLoader.buildCMSUri(APICallerProvider.getApiCaller().getBaseUrl(), fallbackProduct.getImageHash(), ImageSize.MAP_ICON),
                    ImageLoader.buildCMSUri(APICallerProvider.getApiCaller().getBaseUrl(), fallbackProduct.getImageHash(), ImageSize.THUMBNAIL),
                    ImageLoader.buildCMSUri(APICallerProvider.getApiCaller().getBaseUrl(), fallbackProduct.getImageHash(), ImageSize.DETAIL_IMAGE));
        }

        this.pricePerUnit = "";
        this.unityDescription = fallbackProduct.getUnit();
        this.badges = null;
        this.priceDescription = "";
        this.isOffer = false;
        this.ageRestricted = fallbackProduct.getAgeRestriction();
        // Maps the stored identifier string to a device type.
        this.theftProtectionDevice = TheftProtectionDevice.fromBackendIdentifier(fallbackProduct.getTheftProtectionDeviceString());
        // The record carries no quantity limits, so there is no cap and manual increases are
        // allowed.
        this.maxQuantity = Integer.MAX_VALUE;
        this.canManuallyIncreaseQuantity = true;
        this.cacheable = true;
        this.addToCartAction = AddToCartActionType.NONE;
        this.resolutionState = resolutionState;

        this.mScannedCode = scannedCode;
    }

    /**
     * Rebuilds a detail from a cart item stored in the database. The price is 0.0 again, but the
     * cacheable flag, max quantity and manual-increase flag come from the stored item.
     */
    public ProductDetail(PersistedCartItem persistedCartItem, ResolutionState resolutionState) {
        this.productId = persistedCartItem.getId();
        this.productNumber = persistedCartItem.getProductNumber();
        this.productName = persistedCartItem.getName();
        this.description = persistedCartItem.getUnit();
        this.price = 0.0;
        this.basePrice = this.price;
        this.pricePerUnit = "";
        this.unityDescription = persistedCartItem.getUnit();
        this.badges = null;
        this.priceDescription = "";
        this.isOffer = false;
        this.ageRestricted = persistedCartItem.getAgeRestriction();
        this.theftProtectionDevice = TheftProtectionDevice.fromBackendIdentifier(persistedCartItem.getTheftProtectionDeviceString());
        this.cacheable = persistedCartItem.getCacheable();
        this.addToCartAction = AddToCartActionType.NONE;
        this.maxQuantity = persistedCartItem.getMaxQuantity();
        this.canManuallyIncreaseQuantity = persistedCartItem.getCanManuallyIncreaseQuantity();
        this.resolutionState = resolutionState;
        // Restores a scanned code only when a type name was stored. valueOf needs that name to
        // match a ScannedCodeType constant exactly and throws IllegalArgumentException otherwise.
        if (persistedCartItem.getScannedCodeType() != null) {
            ScannedCodeType scannedCodeType = ScannedCodeType.valueOf(persistedCartItem.getScannedCodeType());
            this.mScannedCode = new ScannedCode(persistedCartItem.getScannedCodeValue(), scannedCodeType);
        } else {
            this.mScannedCode = null;
        }
    }

    /**
     * Builds a detail from a position of a finished order. It is marked resolved, with no age
     * restriction, no quantity cap and no theft protection device. The scanned code, image,
     * related products and delivery options are not assigned and stay null.
     */
    public ProductDetail(OrderPosition orderPosition) {
        this.productId = orderPosition.getId();
        this.productNumber = orderPosition.getProductNumber();
        this.productName = orderPosition.getTitle();
        this.description = "";
        this.price = orderPosition.getPrice();
        // A missing base price falls back to the price. For example, a position priced 2.49 with
        // no base price gets a basePrice of 2.49.
        if (orderPosition.getBasePrice() != null) {
            this.basePrice = orderPosition.getBasePrice();
        } else {
            this.basePrice = this.price;
        }
        this.pricePerUnit = "";
        this.unityDescription = orderPosition.getUnityDescription();
        this.badges = null;
        this.priceDescription = "";
        this.isOffer = false;
        this.ageRestricted = false;
        this.maxQuantity = Integer.MAX_VALUE;
        this.canManuallyIncreaseQuantity = true;
        this.cacheable = true;
        this.addToCartAction = AddToCartActionType.NONE;
        this.resolutionState = ResolutionState.RESOLVED;
        this.theftProtectionDevice = TheftProtectionDevice.NONE.INSTANCE;
    }

}
