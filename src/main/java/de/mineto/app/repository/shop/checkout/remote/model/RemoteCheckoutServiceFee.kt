/*
 * Data holder for a service fee in cents and its list of discount reason strings.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteCheckoutServiceFee(
        val cents: Int,
        val discountReasons: List<String>
)
