package de.mineto.app.repository.shop.coupons.remote.model

import w9.e_2
import w9.g_2

@g_2(
	generateAdapter = true
)
/**
 * The field is nullable, so a reply without couponsOfBasket can still be represented.
 */
data class RemoteShopCouponsData(
	@e_2(name = "couponsOfBasket")
	val couponsOfBasket: CouponsOfBasket?,
)
