/*
 * Basket id, address id and address type, all required, handled by a dedicated Moshi adapter.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonClass
import de.mineto.app.repository.shop.address.model.RemoteShopAddressRequestBody

@JsonClass(generateAdapter = true)
data class PatchCheckoutAddressRequestBody(
    val basketId: String,
    val addressId: String,
    val addressType: RemoteShopAddressRequestBody.RemoteAddressType,
)
