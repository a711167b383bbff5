package de.mineto.app.repository.shop.orders.model

import ch.i_2

/**
 * Both fields are required, though an empty orders list is not rejected.
 */
@i_2(generateAdapter = true)
data class RemoteShopOrderOverview(
    val orders: List<RemoteShopOrder>,
    val paging: RemoteShopQuaneNia
)
