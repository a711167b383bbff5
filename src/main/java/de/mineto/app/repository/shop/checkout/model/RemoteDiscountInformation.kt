/*
 * Holds an optional discount number and optional validFrom and validTo strings; each may be null
 * or absent in JSON.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteDiscountInformation(
	@field:Json(name = "discount")
	val discount: Int?,
	@field:Json(name = "validFrom")
	val validFrom: String?,
	@field:Json(name = "validTo")
	val validTo: String?
)
