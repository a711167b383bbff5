/*
 * Holds a product's details as a data record that can be built from either a UIProductWithQuantity
 * or a UIProduct by copying each field across in the same order. The cart quantity is not stored.
 * It is looked up in CartRepositoryProvider.repository by productId on every read, so an instance
 * shows cart changes without being rebuilt. When the source is a UIProduct, its badges are copied
 * into a new list with toList, and a null value stays null.
 */
package com.mineto.digital.msco.core.product.detail

import com.mineto.digital.msco.core.cart.CartRepositoryProvider
import com.mineto.digital.msco.core.networking.image.ImageUris
import com.mineto.digital.msco.core.networking.product.AddToCartAction
import com.mineto.digital.msco.core.ui_datamodel.ResolutionState
import com.mineto.digital.msco.core.ui_datamodel.UIProduct
import com.mineto.digital.msco.core.ui_datamodel.UIProductWithQuantity
import com.mineto.digital.msco.util.scanner.ScannedCode

/**
 * Equality, hashCode, toString and copy cover only the primary-constructor fields. scannedCode is
 * the only var, so reassigning it on an existing instance changes that instance's equality and
 * hash.
 */
data class ProductDetail(
    override val productId: String,
    override val productNumber: String,
    override val productName: String,
    override val description: String?,
    override val price: Double?,
    override val mainImage: ImageUris?,
    override val pricePerUnit: String?,
    override val unit: String?,
    override val badges: List<String>?,
    override val offer: Boolean,
    override val ageRestricted: Boolean,
    override val isCacheable: Boolean,
    override val addToCartAction: AddToCartAction?,
    override val maxQuantity: Int,
    override val canManuallyIncreaseQuantity: Boolean,
    override val resolutionState: ResolutionState,
    override var scannedCode: ScannedCode?,
) : UIProductWithQuantity {

    /**
     * This getter has no backing field, so it sits outside the data-class equality and copy. Two
     * reads can return different numbers if the cart changes between them.
     */
    override val quantityInCart: Int
        get() = CartRepositoryProvider.repository.getQuantity(productId)

    /**
     * A fresh copy of the product's details, whose quantity in the cart is read anew.
     */
    constructor(product: UIProductWithQuantity) : this(
        product.productId,
        product.productNumber,
        product.productName,
        product.description,
        product.price,
        product.mainImage,
        product.pricePerUnit,
        product.unit,
        product.badges,
        product.offer,
        product.ageRestricted,
        product.isCacheable,
        product.addToCartAction,
        product.maxQuantity,
        product.canManuallyIncreaseQuantity,
        product.resolutionState,
        product.scannedCode,
    )

    /**
     * The details of a product from another source (a search result), as the older SDK takes them.
     */
    constructor(uiProduct: UIProduct) : this(
        uiProduct.productId,
        uiProduct.productNumber,
        uiProduct.productName,
        uiProduct.description,
        uiProduct.price,
        uiProduct.mainImage,
        uiProduct.pricePerUnit,
        uiProduct.unit,
        uiProduct.badges?.toList(),
        uiProduct.offer,
        uiProduct.ageRestricted,
        uiProduct.isCacheable,
        uiProduct.addToCartAction,
        uiProduct.maxQuantity,
        uiProduct.canManuallyIncreaseQuantity,
        uiProduct.resolutionState,
        uiProduct.scannedCode,
    )

}
