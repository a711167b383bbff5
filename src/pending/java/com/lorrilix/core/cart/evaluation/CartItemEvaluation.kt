/*
 * Prices and totals for one cart item before and after discounts, with applied promotions and
 * optional ingredients and supplemental costs. hasIngredients defaults to false whatever the
 * ingredients list holds.
 */
package com.lorrilix.core.cart.evaluation

import com.lorrilix.core.networking.base.response.PromotionResponse
import com.lorrilix.core.networking.cart.Ingredient
import com.lorrilix.core.networking.cart.SupplementalCost

data class CartItemEvaluation(
    val basePrice: Double,
    val baseTotal: Double,
    val discountedPrice: Double,
    val discountedTotal: Double,
    val discounts: MutableList<PromotionResponse> = mutableListOf(),
    val hasIngredients: Boolean = false,
    val ingredients: List<Ingredient>?,
    val supplementalCosts: List<SupplementalCost>?,
)
