package app.filters

/**
 * The id of an item on a favourites list.
 */
data class FavoriteItemId(val value: String)
