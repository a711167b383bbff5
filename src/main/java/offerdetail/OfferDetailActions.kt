package offerdetail

import app.teaser4.TeaserClickHandlers

/**
 * Holds callbacks for Offer tracking, navigation and actions.
 *
 * @param onShoppingListButtonClick - called when add to shopping list button is clicked.
 * @param onImageClicked - called when image is clicked.
 */
data class OfferDetailActions(
    val onNavigationBackClick: () -> Unit,
    val onShoppingListButtonClick: () -> Unit,
    val onImageClicked: (List<String>, Int) -> Unit,
    val bonus: Bonus
) {

    /**
     * Holds the callbacks for bonus price actions.
     *
     * @param onOptInClick - called when opt-in button is clicked.
     */
    data class Bonus(
        val onOptInClick: () -> Unit,
        val tracking: TeaserClickHandlers
    )

    /**
     * An empty companion lets extension functions or factories be declared on OfferDetailActions
     * itself.
     */
    companion object
}
