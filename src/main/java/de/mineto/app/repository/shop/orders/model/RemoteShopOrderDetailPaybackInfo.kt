/*
 * Payback details whose usePayback flag defaults to false when not given.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteShopOrderDetailPaybackInfo(
        val number: String?,
        val usePayback: Boolean = false
)
