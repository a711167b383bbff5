/*
 * Callback contract for user actions on cart rows: item clicks, removal, quantity changes,
 * choosing a delivery option and opening ingredients.
 */
package com.lorrilix.core.cart

import com.lorrilix.core.cart.evaluation.EvaluatedCartItem
import com.lorrilix.core.networking.cart.Ingredient
import com.lorrilix.util.model.DeliveryOption

interface CartListener {
    fun onItemClick(evaluatedCartItem: EvaluatedCartItem)
    fun onRemoveCartItem(evaluatedCartItem: EvaluatedCartItem)
    fun onIncreaseQuantity(evaluatedCartItem: EvaluatedCartItem)
    fun onDecreaseQuantity(evaluatedCartItem: EvaluatedCartItem)
    fun onSelectDeliveryOption(evaluatedCartItem: EvaluatedCartItem, option: DeliveryOption)
    /**
     * Receives only the ingredient list, not the cart item it came from.
     */
    fun onIngredientsClick(ingredients: List<Ingredient>)
}
