/*
 * Holds two parameterless callbacks for adding or removing an offer.
 */
package bratedor

data class BrateDorOfferShoppingListActions(
    val onAddClick: () -> Unit,
    val onRemoveClick: () -> Unit
)
