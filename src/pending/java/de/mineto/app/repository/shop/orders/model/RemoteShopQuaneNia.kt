package de.mineto.app.repository.shop.orders.model

import ch.i_2

/**
 * The JSON keys objectCount and objectsPerPage fill the first two fields.
 */
@i_2(generateAdapter = true)
data class RemoteShopQuaneNia(
    val totalObjectCount: Int,
    val objectCountPerPage: Int,
    val currentPage: Int,
    val pageCount: Int
)
