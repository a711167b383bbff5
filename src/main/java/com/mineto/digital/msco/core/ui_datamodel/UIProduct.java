/*
 * A product's data for display, read through getters, with one writable part: the scanned code can
 * be set on an existing product.
 */
package com.mineto.digital.msco.core.ui_datamodel;

import com.mineto.digital.msco.core.networking.image.ImageUris;
import com.mineto.digital.msco.core.networking.product.AddToCartAction;
import com.mineto.digital.msco.util.scanner.ScannedCode;

/**
 * A product as a search result offers it for the product view.
 */
public interface UIProduct {
    String getProductId();

    String getProductNumber();

    String getProductName();

    String getDescription();

    /**
     * A boxed Double, so a product may have no price; callers must handle null.
     */
    Double getPrice();

    Double getBasePrice();

    String getPricePerUnit();

    String getPriceDescription();

    String getUnit();

    String[] getBadges();

    boolean getOffer();

    boolean getAgeRestricted();

    TheftProtectionDevice getTheftProtectionDevice();

    boolean isCacheable();

    int getMaxQuantity();

    boolean getCanManuallyIncreaseQuantity();

    AddToCartAction getAddToCartAction();

    ResolutionState getResolutionState();

    ImageUris getMainImage();

    ScannedCode getScannedCode();

    /**
     * The only setter: the scanned code is attached after the product exists rather than fixed at
     * creation.
     */
    void setScannedCode(ScannedCode scannedCode);
}
