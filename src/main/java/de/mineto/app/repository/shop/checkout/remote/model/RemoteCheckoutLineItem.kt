/*
 * Data holder for a checkout line's quantity and lineItemType, both required in JSON.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteCheckoutLineItem(
        val quantity: Int,
        val lineItemType: String
)
