/*
 * Holds one checkout line item read from JSON: a quantity and its line item type, both required.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.orders.LineItemTotals.LineItemType

@JsonClass(generateAdapter = true)
data class RemoteCheckoutLineItem(
    @field:Json(name = "quantity")
    val quantity: Int,
    @field:Json(name = "lineItemType") val lineItemType: LineItemType
)
