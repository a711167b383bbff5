/*
 * Nested product-info section with a required title and optional item and nutrition-table lists.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteProductInfo(
        val title: String,
        val remoteInfoItems: List<RemoteProductInfoItem>?,
        val remoteNutritionTables: List<RemoteProductNutritionTable>?
)
