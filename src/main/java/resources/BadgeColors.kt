package resources

/**
 * Drawable ids of the shop overview's search bar.
 */
object BadgeColors {
    val searchIcon: Int = R.drawable.ic_shop_search_bar_search
}
