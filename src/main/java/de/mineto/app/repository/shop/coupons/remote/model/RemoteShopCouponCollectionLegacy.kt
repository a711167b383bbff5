/*
 * Models a basket's coupon list with basket and customer identifiers; each coupon needs type,
 * code, description and details, while both validation texts may be null.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(
	generateAdapter = true
)
data class RemoteShopCouponCollectionLegacy(
	val basketId: String,
	val coupons: List<RemoteShopCoupon>,
	val customerUUID: String,
) {
	@JsonClass(
		generateAdapter = true
	)
	data class RemoteShopCoupon(
		val type: String,
		val code: String,
		val description: String,
		val details: String,
		val validationInfo: String?,
		val validationError: String?,
	)
}
