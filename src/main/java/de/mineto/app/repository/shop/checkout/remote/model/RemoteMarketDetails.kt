/*
 * Holds a market's company name, contact and opening data, all three required.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RemoteMarketDetails(
	val companyName: String,
	val contact: RemoteMarketContact,
	val opening: RemoteMarketOpening
)
