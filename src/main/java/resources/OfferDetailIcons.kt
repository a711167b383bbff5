package resources

import de.mineto.app.R

/**
 * The offer details' icons, as drawable resource ids.
 */
object OfferDetailIcons {
    val bonus = R.drawable.ic_bonus_badge
    val buttonActivated = R.drawable.ic_offer_list_added
    val buttonDefault = R.drawable.ic_offer_shopping_list
}
