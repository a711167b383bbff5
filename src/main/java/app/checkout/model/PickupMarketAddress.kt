/*
 * Holds a pickup location's type, names and postal address as plain strings.
 */
package app.checkout.model

import app.market.LocationType

data class PickupMarketAddress(
    val pickupType: LocationType,
    val displayName: String,
    val name: String,
    val streetWithHouseNumber: String,
    val zipCode: String,
    val city: String,
)
