/*
 * Holds the nullable couponsOfBasket value read from the JSON key of the same name.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
	generateAdapter = true
)
internal data class RemoteShopCouponsData(
	@Json(name = "couponsOfBasket")
	val couponsOfBasket: CouponsOfBasket?,
)
