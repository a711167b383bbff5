/*
 * Presents a stored shopping list product through the UIProductWithQuantity interface, with an
 * extra selected flag used while the list is edited. Every field except selected is fixed at
 * construction. The cart quantity is read from the cart repository on each call, and values such
 * as badges, units and delivery options are handed off to ProductImageHashProvider. Equality and
 * hash code use only the id, so list lookups and removals match items by product regardless of
 * price or selection.
 */
package com.lorrilix.core.shopping_list;

import com.lorrilix.core.cart.CartRepositoryProvider;
import com.lorrilix.core.networking.image.ImageUris;
import com.lorrilix.core.networking.product.AddToCartActionType;
import com.lorrilix.core.ui_datamodel.ResolutionState;
import com.lorrilix.core.ui_datamodel.TheftProtectionDevice;
import com.lorrilix.core.ui_datamodel.UIProductWithQuantity;
import com.lorrilix.util.model.DeliveryOption;
import com.lorrilix.util.scanner.ScannedCode;

import java.util.List;
import java.util.Objects;

import defaults.ProductImageHashProvider;

public class UIShoppingListItem implements UIProductWithQuantity {


    private String id;
    private String productName;
    private ImageUris mainImage;
    private String productNumber;
    private Double price;
    private Double basePrice;
    private Boolean isOffer;
    private Boolean ageRestricted;
    private boolean cacheable;
    private int maxQuantity;
    private boolean canManuallyIncreaseQuantity;
    private AddToCartActionType addToCartAction;

    /**
     * Editing state only. It takes no part in equals or hashCode, so toggling it does not change
     * which list entry an item matches.
     */
    private boolean selected;

    private final TheftProtectionDevice theftProtectionDevice;

    /**
     * canManuallyIncreaseQuantity must not be null, because it is unboxed into the primitive
     * field. The other Boolean and Double arguments are stored as given and may be null.
     */
    public UIShoppingListItem(String id, String productName, ImageUris mainImage, String productNumber, Double price, Double basePrice, Boolean isOffer, Boolean ageRestricted, TheftProtectionDevice protectionDevice, boolean cacheable, int maxQuantity, Boolean canManuallyIncreaseQuantity, AddToCartActionType addToCartAction, boolean selected) {
        this.id = id;
        this.productName = productName;
        this.mainImage = mainImage;
        this.productNumber = productNumber;
        this.price = price;
        this.basePrice = basePrice;
        this.isOffer = isOffer;
        this.ageRestricted = ageRestricted;
        this.cacheable = cacheable;
        this.maxQuantity = maxQuantity;
        this.canManuallyIncreaseQuantity = canManuallyIncreaseQuantity;
        this.addToCartAction = addToCartAction;
        this.selected = selected;
        this.theftProtectionDevice = protectionDevice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UIShoppingListItem that = (UIShoppingListItem) o;
        // Only the id is compared, matching hashCode, so two items built separately from the same
        // stored product are equal. The view model's contains, remove and removeAll depend on
        // this.
        return Objects.equals(id, that.id);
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
    public Double getBasePrice() {
        return basePrice;
    }


    @Override
    public boolean getCanManuallyIncreaseQuantity() {
        return canManuallyIncreaseQuantity;
    }

    @Override
    public ImageUris getMainImage() {
        return mainImage;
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
    public String getProductId() {
        return id;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public String getProductNumber() {
        return productNumber;
    }

    @Override
    public int getQuantityInCart() {
        // Not cached: each call asks the cart repository, so the value follows the cart as it
        // changes.
        return CartRepositoryProvider.getRepository().getQuantity(getProductId());
    }

    @Override
    public ResolutionState getResolutionState() {
        // Reported as resolved for every shopping list item.
        return ResolutionState.RESOLVED;
    }

    @Override
    public TheftProtectionDevice getTheftProtectionDevice() {
        return theftProtectionDevice;
    }

    @Override
    public int hashCode() {
        // Hashes only the id to stay consistent with equals.
        return Objects.hash(id);
    }

    @Override
    public boolean isCacheable() {
        return cacheable;
    }

    //------------------------------------------------------------------------------------------------------------------
    //
    //  SHOPPING LIST
    //
    //------------------------------------------------------------------------------------------------------------------

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    @Override
    public List getAvailableDeliveryOptions() {
        // This value and the derived values that follow are computed by ProductImageHashProvider
        // from this item.
        return ProductImageHashProvider.availableDeliveryOptions(this);
    }

    @Override
    public String[] getBadges() {
        return ProductImageHashProvider.badges(this);
    }

    @Override
    public String getDescription() {
        return ProductImageHashProvider.description(this);
    }

    @Override
    public String getImageHash() {
        return ProductImageHashProvider.imageHash(this);
    }

    @Override
    public String getPriceDescription() {
        return ProductImageHashProvider.priceDescription(this);
    }

    @Override
    public String getPricePerUnit() {
        return ProductImageHashProvider.pricePerUnit(this);
    }

    @Override
    public List getRelatedProducts() {
        return ProductImageHashProvider.relatedProducts(this);
    }

    @Override
    public String getUnit() {
        return ProductImageHashProvider.unit(this);
    }

    @Override
    public ScannedCode getScannedCode() {
        // No scanned code is kept for shopping list items, so this returns null.
        return null;
    }

    @Override
    public List getSelectableDeliveryOptions() {
        return ProductImageHashProvider.selectableDeliveryOptions(this);
    }

    @Override
    public DeliveryOption getSelectedDeliveryOption() {
        // No delivery option is selected for shopping list items.
        return null;
    }

    @Override
    public void setScannedCode(ScannedCode scannedCode) {

    }
}
