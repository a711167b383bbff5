package app.filters

/**
 * The id of a favourites list.
 */
data class FavoriteListId(val value: String)
