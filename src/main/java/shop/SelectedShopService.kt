/*
 * Holds the chosen market, its delivery mode and address parts; all but the mode may be null.
 */
package shop

import app.market.DeliveryMode

data class SelectedShopService(
    val marketId: String?,
    val serviceType: DeliveryMode,
    val zipCode: String?,
    val addressLine1: String?,
    val addressLine2: String?,
    val city: String?
)
