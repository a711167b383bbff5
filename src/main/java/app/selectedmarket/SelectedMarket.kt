/*
 * Holds one market's selection flag, identity, address, opening info, distance, contact, location
 * and optional immutable lists of services and opening times.
 */
package app.selectedmarket

import de.mineto.app.data.selectedmarket.model.Location
import de.mineto.app.data.selectedmarket.model.MarketService
import de.mineto.app.data.selectedmarket.model.OpeningTime
import kotlinx.collections.immutable.ImmutableList

/**
 * Data-class equality covers every field, so a null list and an empty list make two otherwise
 * equal markets differ.
 */
data class SelectedMarket(
    val isSelected: Boolean,
    val id: String,
    val name: String,
    val typeId: String,
    val addressLine1: String,
    val addressLine2: String,
    val openingInfo: String?,
    val openingInfoPrefix: String?,
    val openingType: OpeningType?,
    val distance: String?,
    val postalCode: String,
    val city: String,
    val phone: String?,
    val ratingUrl: String?,
    val location: Location?,
    val services: ImmutableList<MarketService>?,
    val openingTimes: ImmutableList<OpeningTime>?,
    val specialOpeningTimes: ImmutableList<OpeningTime>?
)
