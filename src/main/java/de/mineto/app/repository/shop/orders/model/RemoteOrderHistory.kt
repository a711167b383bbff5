/*
 * Holds one page of order history, a list of orders plus paging info, and is read and written
 * through a generated Moshi adapter.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.repository.common.model.RemotePaging

@JsonClass(generateAdapter = true)
data class RemoteOrderHistory(
    @Json(name = "orders")
    val orders: List<RemoteOrder>,
    @Json(name = "paging")
    val paging: RemotePaging
)
