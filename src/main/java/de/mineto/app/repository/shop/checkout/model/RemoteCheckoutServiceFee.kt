/*
 * Holds a service fee in whole cents and a list of discount reason strings, both required.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteCheckoutServiceFee(
    @field:Json(name = "cents")
    val cents: Int,
    @field:Json(name = "discountReasons")
    val discountReasons: List<String>
)
