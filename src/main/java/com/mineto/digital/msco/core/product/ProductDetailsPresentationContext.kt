package com.mineto.digital.msco.core.product

/**
 * An enumeration that defines the presentation context from which a product's details might be shown,
 * e.g. from the cart or after a product is scanned.
 */
enum class ProductDetailsPresentationContext {
    /**
     * Presented from the cart.
     */
    CART,

    /**
     * Presented from a scan overlay.
     */
    SCAN_OVERLAY,

    SEARCH,
}
