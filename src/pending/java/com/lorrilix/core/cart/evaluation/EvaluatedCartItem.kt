/*
 * Wraps a CartItem with its evaluation state and forwards every UIProductWithQuantity property to
 * that item. The state changes only through transitionToEvaluationState, which also remembers the
 * most recent evaluated result. Ingredient and promotion queries read only the current state, so
 * they yield false, null or empty unless the item is currently in CartItemEvaluated.
 */
package com.lorrilix.core.cart.evaluation

import com.lorrilix.core.cart.CartItem
import com.lorrilix.core.networking.base.response.PromotionResponse
import com.lorrilix.core.networking.cart.Ingredient
import com.lorrilix.core.ui_datamodel.UIProductWithQuantity
import com.lorrilix.util.scanner.ScannedCode

class EvaluatedCartItem(
    val item: CartItem,
    evaluationState: CartItemEvaluationState = CartItemNeedsEvaluation()
) : UIProductWithQuantity {

    /**
     * Set only when a CartItemEvaluated state arrives and kept through later non-evaluated states,
     * so the last known result stays available, for example while the item waits to be evaluated
     * again.
     */
    var previousEvaluation: CartItemEvaluation? = null
        private set

    var evaluationState = evaluationState
        private set

    /**
     * False whenever the current state is not CartItemEvaluated, even if previousEvaluation holds
     * ingredients.
     */
    val hasIngredients: Boolean
        get() = (evaluationState as? CartItemEvaluated)?.evaluation?.hasIngredients ?: false

    fun getIngredients(): List<Ingredient>? {
        // toList returns a new list, so callers cannot change the evaluation's collection; null
        // means the item is not evaluated or the evaluation has no ingredients.
        return (evaluationState as? CartItemEvaluated)?.evaluation?.ingredients?.toList()
    }

    fun getPromotions(): List<PromotionResponse> {
        return (evaluationState as? CartItemEvaluated)?.evaluation?.discounts ?: emptyList()
    }

    /**
     * The setter writes through to the wrapped CartItem, so the new code is also visible on item
     * itself.
     */
    override var scannedCode: ScannedCode?
        get() = item.scannedCode
        set(value) {
            item.scannedCode = value
        }

    /**
     * Replaces the current state unconditionally; passing a non-evaluated state leaves
     * previousEvaluation unchanged.
     */
    fun transitionToEvaluationState(state: CartItemEvaluationState) {
        this.evaluationState = state

        if (state is CartItemEvaluated) {
            previousEvaluation = state.evaluation
        }
    }

    /**
     * Each override below reads the wrapped item on every access, so later changes to item show up
     * here.
     */
    override val ageRestricted: Boolean
        get() = item.ageRestricted

    override val offer: Boolean
        get() = item.offer

    override val addToCartAction
        get() = item.addToCartAction

    override val basePrice
        get() = item.basePrice

    override val canManuallyIncreaseQuantity
        get() = item.canManuallyIncreaseQuantity

    override val mainImage
        get() = item.mainImage

    override val maxQuantity
        get() = item.maxQuantity

    override val price
        get() = item.price

    override val productId
        get() = item.productId

    override val productName
        get() = item.productName

    override val productNumber
        get() = item.productNumber

    override val quantityInCart
        get() = item.quantityInCart

    override val resolutionState
        get() = item.resolutionState

    override val selectedDeliveryOption
        get() = item.selectedDeliveryOption

    override val theftProtectionDevice
        get() = item.theftProtectionDevice

    override val isCacheable
        get() = item.isCacheable
}
