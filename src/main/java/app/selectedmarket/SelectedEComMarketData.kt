package app.selectedmarket

import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType

/**
 * Omitting hasObneRix gives true; an explicit null stays null.
 */
data class SelectedEComMarketData(
    val serviceType: DeliveryMode,
    val marketType: FulfillmentType,
    val pickupType: LocationType,
    val marketZipCode: String?,
    val targetedZipCode: String,
    val wwIdent: String,
    val displayName: String?,
    val name: String?,
    val streetWithHouseNumber: String?,
    val city: String?,
    val hasObneRix: Boolean? = true
)
