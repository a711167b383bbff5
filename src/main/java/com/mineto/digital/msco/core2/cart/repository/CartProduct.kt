/*
 * Describes one cart line as an immutable value with its codes, quantity and optional cap, display
 * data, nullable prices and deposit, and handling flags.
 */
package com.mineto.digital.msco.core2.cart.repository

import com.mineto.digital.msco.core2.network.cart.CartEvaluationResponsePositionCustomerLoyalty
import com.mineto.digital.msco.core2.network.cart.Deposit

/**
 * Only customerLoyalty has a default, so every other field must be passed; equality compares all
 * of them.
 */
data class CartProduct(
        val id: String,
        val scanCode: String,
        val quantity: Int,
        val ageRestricted: Boolean,
        val unitDescription: String?,
        val thumbnailUrl: String?,
        val maxQuantity: Int?,
        val productName: String,
        val regularUnitPrice: Double?,
        val regularTotalPrice: Double?,
        val discountedTotalPrice: Double?,
        val deposit: Deposit?,
        val customerLoyalty: CartEvaluationResponsePositionCustomerLoyalty? = null,
        val canManuallyIncreaseQuantity: Boolean,
        val isDeletable: Boolean,
        val offline: Boolean
)
