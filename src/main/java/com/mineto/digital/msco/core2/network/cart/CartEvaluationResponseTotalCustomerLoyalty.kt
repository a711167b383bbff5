/*
 * Serializable customer loyalty total, holding text and badge content that may be null.
 */
package com.mineto.digital.msco.core2.network.cart

import kotlinx.serialization.Serializable

@Serializable
data class CartEvaluationResponseTotalCustomerLoyalty(val text: String, val badgeContent: String?)
