/*
 * Models the result of a cart evaluation as loading, offline, success with the discounted total,
 * total discount and optional loyalty totals, or error with display text.
 */
package com.mineto.digital.msco.core2.cart.repository

import com.mineto.digital.msco.core2.network.cart.CartEvaluationResponseTotalCustomerLoyalty
import com.mineto.digital.msco.core2.ui.model.Text

sealed class CartEvaluationState {

    data object CartEvaluationLoading : CartEvaluationState()
    data object CartEvaluationOffline : CartEvaluationState()

    data class CartEvaluationSuccess(
        val discountedTotalPrice: Double,
        val totalDiscount: Double,
        val totalCustomerLoyalty: CartEvaluationResponseTotalCustomerLoyalty?,
    ) : CartEvaluationState()

    data class CartEvaluationError(val text: Text) : CartEvaluationState()
}
