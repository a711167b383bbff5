/*
 * Keeps an ordered list of cart items, each with its own evaluation state, plus a cart-wide state
 * that is either a finished result or the marker that the cart needs evaluation again. Totals and
 * promotions come from the result only while the state is CartEvaluated; otherwise they fall back
 * to zero or an empty list. Adding, removing or clearing items resets the state to
 * CartNeedsEvaluation, so totals read as zero until a new result is assigned.
 * processEvaluatedItems copies the per-item states from a fresh evaluation onto the stored items,
 * matching them by product id.
 */
package com.lorrilix.core.cart.evaluation

import com.lorrilix.core.cart.CartItem
import com.lorrilix.core.cart.CartItemInsertionPosition
import com.lorrilix.core.networking.base.response.PromotionResponse
import logging.Logger

class CartEvaluation(var state: CartEvaluationState = CartNeedsEvaluation) {

    /**
     * Only this class can replace the list, but the editing methods below change it in place.
     */
    var evaluationItems: MutableList<EvaluatedCartItem> = mutableListOf()
        private set

    val totalBeforeDiscounts: Double
        get() = state.let {
            when (it) {
                is CartEvaluated -> {
                    it.result.totalBeforeDiscounts
                }
                else -> {
                    0.0
                }
            }
        }

    val discountedTotal: Double
        get() = state.let {
            when (it) {
                is CartEvaluated -> {
                    it.result.discountedTotal
                }
                else -> {
                    0.0
                }
            }
        }

    val promotions: List<PromotionResponse>
        get() = state.let {
            when (it) {
                is CartEvaluated -> {
                    it.result.discounts
                }
                else -> {
                    emptyList()
                }
            }
        }

    /**
     * Builds a new list on each read, in the current order of evaluationItems.
     */
    val cartItems: List<CartItem>
        get() = evaluationItems.map { it.item }

    /**
     * Top inserts at index 0 and Bottom appends. Either way, the cart-wide state is reset and the
     * new wrapper is returned to the caller.
     */
    fun addItem(cartItem: CartItem, position: CartItemInsertionPosition): EvaluatedCartItem {
        EvaluatedCartItem(cartItem).also {
            when (position) {
                is CartItemInsertionPosition.Bottom -> {
                    evaluationItems.add(it)
                }
                is CartItemInsertionPosition.Top -> {
                    evaluationItems.add(0, it)
                }
            }
            state = CartNeedsEvaluation
            return it
        }
    }

    fun clear() {
        evaluationItems.clear()
        state = CartNeedsEvaluation
    }

    fun containsItemWithEan(ean: String): Boolean {
        // An item matches only when its scanned code type is a barcode. A null scanned code or a
        // non-barcode type never matches, even if the value equals ean.
        return evaluationItems.any { it.item.scannedCode?.value == ean && it.item.scannedCode?.type?.isBarcode == true }
    }

    fun containsItemWithId(productId: String): Boolean {
        return evaluationItems.any { it.item.productId == productId }
    }

    fun evaluatedItemWithId(id: String): EvaluatedCartItem? {
        return evaluationItems.firstOrNull { it.item.productId == id }
    }

    fun evaluationItemAt(index: Int): EvaluatedCartItem? {
        // An index equal to or past the size is logged and yields null instead of throwing.
        if (evaluationItems.size <= index) {
            Logger.i("Trying to access EvaluatedCartItem out of bounds.")
            return null
        }

        return evaluationItems[index]
    }

    fun indexForItemWithId(id: String): Int {
        // Returns -1 when no item has this product id.
        return evaluationItems.indexOfFirst { it.item.productId == id }
    }

    /**
     * The item is removed first, so Bottom uses the reduced size. Moving A in [A, B, C] to Bottom
     * leaves [B, C], then inserts at 2, giving [B, C, A]. The cart-wide state is left unchanged.
     */
    fun moveEvaluatedItemToPosition(cartItem: EvaluatedCartItem, position: CartItemInsertionPosition) {
        evaluationItems.remove(cartItem)
        val index = when (position) {
            is CartItemInsertionPosition.Bottom -> {
                evaluationItems.size
            }
            is CartItemInsertionPosition.Top -> {
                0
            }
        }

        evaluationItems.add(index, cartItem)
    }

    fun processEvaluatedItems(items: List<EvaluatedCartItem>) {
        // For each stored item, the first entry in items with the same product id supplies the new
        // per-item state. The order of items does not matter, and the cart-wide state is not
        // touched.
        evaluationItems.forEach { item ->
            val evaluatedItem = items.firstOrNull { it.item.productId == item.item.productId }
            // Items without a matching evaluated item are skipped.
            if (evaluatedItem == null) {
                return@forEach
            } else {
                item.transitionToEvaluationState(evaluatedItem.evaluationState)
            }
        }
    }

    fun removeEvaluatedItemAt(index: Int) {
        // removeAt throws for an out-of-range index, unlike evaluationItemAt.
        evaluationItems.removeAt(index)
        state = CartNeedsEvaluation
    }

    fun removeEvaluatedItemWithId(id: String) {
        val itemToRemove = evaluationItems.firstOrNull { it.item.productId == id }

        // Only the first item with this id is removed, and the state resets only when something
        // was removed.
        itemToRemove?.let {
            evaluationItems.remove(it)
            state = CartNeedsEvaluation
        }
    }

    val totalQuantity: Int
        get() {
            // Adds up quantityInCart across all items; an empty cart gives 0.
            var quantity = 0

            cartItems.forEach {
                quantity += it.quantityInCart
            }

            return quantity
        }
}
