/*
 * Bundles selected market and stationary offers, both nullable, with a non-null list of shopping
 * list items.
 */
package market.shopping

import app.selectedmarket.SelectedMarket
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import offers2.Offers

data class VelnoTorData(
    val marketData: SelectedMarket?,
    val stationaryOffers: Offers.StationaryOffers?,
    val shoppingListItems: List<ShoppingListItem>,
)
