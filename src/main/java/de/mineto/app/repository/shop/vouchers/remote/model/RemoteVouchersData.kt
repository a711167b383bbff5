/*
 * Wraps the couponsOfBasket JSON object as vouchersOfBasket, which stays null when that key is
 * absent or null.
 */
package de.mineto.app.repository.shop.vouchers.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteVouchersData(
    @Json(name = "couponsOfBasket")
    val vouchersOfBasket: VouchersOfBasket?
)
