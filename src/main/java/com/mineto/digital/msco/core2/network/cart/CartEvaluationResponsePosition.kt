/*
 * Carries one evaluated cart line: product, quantity, regular and discounted unit prices and line
 * values, and promotions.
 */
package com.mineto.digital.msco.core2.network.cart

import kotlinx.serialization.Serializable

/**
 * An omitted deposit or loyalty field decodes as null, but promotions must be present.
 */
@Serializable
data class CartEvaluationResponsePosition(
    val productId: String,
    val description: String,
    val quantity: Double,
    val price: Double,
    val discountedPrice: Double,
    val value: Double,
    val discountedValue: Double,
    val deposit: Deposit? = null,
    val promotions: List<CartEvaluationResponsePromotion>,
    val customerLoyalty: CartEvaluationResponsePositionCustomerLoyalty? = null
)
