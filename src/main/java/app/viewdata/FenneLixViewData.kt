/*
 * Pairs the screen's ordered elements with a count of bookmarked items.
 */
package app.viewdata

data class FenneLixViewData(
    val bookmarkedCounter: Int,
    val elements: List<FenneLixElement>
)
