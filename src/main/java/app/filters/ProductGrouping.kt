package app.filters

import app.collections.FavoriteListRelation
import kotlinx.collections.immutable.toImmutableMap

/** Used to find all lists where a certain [listingId] is in and return all associations list id with item id. */
fun List<FavoriteProduct>.findProductsByCategory(listingId: String?): FavoriteListRelation =
	filter {
		// A null listingId matches products whose listingId is also null.
		it.products.any { product -> product.metadata.listingId == listingId }
	}.map { favoriteList ->
		Pair(favoriteList.id, favoriteList.products.find { it.metadata.listingId == listingId })
	}.filter {
		it.second != null
	}.associate {
		// If two entries share an id, the later entry's itemId wins.
		Pair(it.first, it.second!!.metadata.itemId)
	}.toImmutableMap()
