/*
 * Pairs a product list with its pagination and search blocks, all three required when read from
 * JSON.
 */
package de.mineto.app.repository.shop.common.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteProducts(
	val pagination: RemoteProductPagination,
	val search: RemoteProductSearch,
	val products: List<RemoteProduct>
)
