/*
 * Holds a market's company name, contact details and opening data, each required and mapped from
 * differently named JSON keys.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteMarketDetail(
    @Json(name = "companyName")
    val name: String,
    @Json(name = "contact")
    val contactInformation: RemoteMarketContact,
    @Json(name = "opening")
    val opening: RemoteMarketOpening
)
