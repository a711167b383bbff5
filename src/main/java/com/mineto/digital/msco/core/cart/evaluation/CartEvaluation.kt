/*
 * Keeps the cart's items, each wrapped for evaluation, together with one cart-level evaluation
 * state. Adding, removing or clearing items resets that state to CartNeedsEvaluation. The totals,
 * promotions and loyalty values are read from the stored result only while the state is
 * CartEvaluated.
 */
package com.mineto.digital.msco.core.cart.evaluation

import com.mineto.digital.msco.core.cart.CartItem
import com.mineto.digital.msco.core.networking.base.response.PromotionResponse
import com.mineto.digital.msco.core.networking.cart.TotalCustomerLoyalty

class CartEvaluation(
    var state: CartEvaluationState = CartNeedsEvaluation
) {

    val evaluationItems: MutableList<EvaluatedCartItem> = mutableListOf()

    internal fun addItem(cartItem: CartItem): EvaluatedCartItem {
        val newItem = EvaluatedCartItem(cartItem)
        // Newest items go first. No productId check is made here, so a repeated id sits in front
        // of the older entry, and evaluatedItemWithId then finds the new one.
        evaluationItems.add(0, newItem)
        state = CartNeedsEvaluation
        return newItem
    }

    internal fun clear() {
        evaluationItems.clear()
        state = CartNeedsEvaluation
    }

    internal fun evaluatedItemWithId(id: String): EvaluatedCartItem? = evaluationItems.firstOrNull { it.cartItem.productId == id }

    internal val cartItems: List<CartItem>
        get() = evaluationItems.map { it.cartItem }

    /**
     * Like the other result-backed getters below, this gives 0.0, an empty list or null until
     * state is CartEvaluated.
     */
    val discountedTotal: Double
        get() = (state as? CartEvaluated)?.result?.discountedTotal ?: 0.0

    internal val promotions: List<PromotionResponse>
        get() = (state as? CartEvaluated)?.result?.let { it.discounts } ?: emptyList()

    val totalBeforeDiscounts: Double
        get() = (state as? CartEvaluated)?.result?.totalBeforeDiscounts ?: 0.0

    val totalCustomerLoyalty: TotalCustomerLoyalty?
        get() = (state as? CartEvaluated)?.result?.totalCustomerLoyaltyBenefit

    /**
     * Items with quantityInCart 2 and 3 give 5, and an empty cart gives 0.
     */
    internal val totalQuantity: Int
        get() = cartItems.map { it.quantityInCart }.sum()

    /**
     * This only reorders, so state is left as it is because the set of items is unchanged.
     */
    internal fun moveEvaluatedItemToTop(cartItem: EvaluatedCartItem) {
        val toTop = cartItem
        evaluationItems.remove(cartItem)
        evaluationItems.add(0, toTop)
    }

    /**
     * Items are matched by productId; inside apply, evaluationState is the incoming item's value.
     * A local item with no match is skipped.
     */
    internal fun processEvaluatedItems(items: List<EvaluatedCartItem>) {
        // Only the first incoming item with a given productId is used, and the cart-level state is
        // not changed here.
        evaluationItems.forEach { evaluatedCartItem ->
            items.firstOrNull { it.cartItem.productId == evaluatedCartItem.cartItem.productId }
                ?.apply {
                    evaluatedCartItem.evaluationState = evaluationState
                } ?: return@forEach
        }
    }

    internal fun removeEvaluatedItemWithId(id: String) {
        val itemToRemove = evaluationItems.firstOrNull { it.cartItem.productId == id } ?: return
        evaluationItems.remove(itemToRemove)
        state = CartNeedsEvaluation
    }
}
