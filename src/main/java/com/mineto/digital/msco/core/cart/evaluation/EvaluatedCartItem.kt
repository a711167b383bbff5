/*
 * Wraps a CartItem so it can be shown as a UI product with quantity, paired with a mutable
 * per-item evaluation state. Every product property is a getter that reads the wrapped CartItem on
 * each access, so the values follow that item rather than being captured at construction. Only the
 * evaluation state belongs to the wrapper itself.
 */
package com.mineto.digital.msco.core.cart.evaluation

import com.mineto.digital.msco.core.cart.CartItem
import com.mineto.digital.msco.core.networking.image.ImageUris
import com.mineto.digital.msco.core.networking.product.AddToCartAction
import com.mineto.digital.msco.core.ui_datamodel.ResolutionState
import com.mineto.digital.msco.core.ui_datamodel.UIProductWithQuantity
import com.mineto.digital.msco.util.scanner.ScannedCode

class EvaluatedCartItem(
    val cartItem: CartItem,
    internal var evaluationState: CartItemEvaluationState = CartItemNeedsEvaluation()
) : UIProductWithQuantity {

    // Delegate implementation to cartItem
    override val addToCartAction: AddToCartAction?
        get() = cartItem.addToCartAction

    override val ageRestricted: Boolean
        get() = cartItem.ageRestricted

    override val badges: List<String>?
        get() = cartItem.badges

    override val canManuallyIncreaseQuantity: Boolean
        get() = cartItem.canManuallyIncreaseQuantity

    override val description: String?
        get() = cartItem.description

    override val mainImage: ImageUris?
        get() = cartItem.mainImage

    override val maxQuantity: Int
        get() = cartItem.maxQuantity

    override val offer: Boolean
        get() = cartItem.offer

    override val price: Double?
        get() = cartItem.price

    override val pricePerUnit: String?
        get() = cartItem.pricePerUnit

    override val productId: String
        get() = cartItem.productId

    override val productName: String
        get() = cartItem.productName

    override val productNumber: String
        get() = cartItem.productNumber

    /**
     * Read live from cartItem, so a quantity change on the wrapped item shows here without a new
     * wrapper.
     */
    override val quantityInCart: Int
        get() = cartItem.quantityInCart

    override val resolutionState: ResolutionState
        get() = cartItem.resolutionState

    override val scannedCode: ScannedCode?
        get() = cartItem.scannedCode

    override val unit: String?
        get() = cartItem.unit

    override val isCacheable: Boolean
        get() = cartItem.isCacheable
}
