/*
 * Holds a required customer type plus an optional birth date and last selected payment method.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteCustomerInfo(
    val customerType: String,
    val dateOfBirth: String?,
    val lastSelectedPaymentMethod: String?
)
