/*
 * Holds an address under the keys id, version, firstName, lastName, street, city, houseNumber and
 * zipCode; only version may be null, and every other field is required.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteInvoiceAddress(
	@field:Json(name = "id")
	val id: String,
	@field:Json(name = "version")
	val version: Int?,
	@field:Json(name = "firstName")
	val firstName: String,
	@field:Json(name = "lastName")
	val lastName: String,
	@field:Json(name = "street")
	val street: String,
	@field:Json(name = "city")
	val city: String,
	@field:Json(name = "houseNumber")
	val houseNumber: String,
	@field:Json(name = "zipCode")
	val zipCode: String
)
