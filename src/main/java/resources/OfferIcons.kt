/*
 * Six fields name four drawables: marketIcon and marketTopBar share one, and marketTrailingIcon
 * and undefinedMarketButton another, so changing either drawable changes both uses.
 */
package resources

import de.mineto.app.R

/**
 * The offers overview's icons, as drawable resource ids.
 */
object OfferIcons {
    val marketIcon = R.drawable.ic_offer_market
    val marketTopBar = R.drawable.ic_offer_market
    val marketTrailingIcon = R.drawable.ic_offer_chevron
    val offerAlarmIcon = R.drawable.ic_offer_alarm
    val shoppingListIcon = R.drawable.ic_offer_shopping_list
    val undefinedMarketButton = R.drawable.ic_offer_chevron
}
