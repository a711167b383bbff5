package app.collections

import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import kotlinx.collections.immutable.ImmutableMap

/** The favourites lists a product is on, each with the product's item id in that list. */
typealias FavoriteListRelation = ImmutableMap<FavoriteListId, FavoriteItemId>
