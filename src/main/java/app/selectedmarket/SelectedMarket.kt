package app.selectedmarket

import app.address.text.Price
import de.mineto.app.data.selectedmarket.model.Location

/**
 * Id, name, type, address lines, postal code and city are non-null; everything else may be null.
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
    val services: Price?,
    val openingTimes: Price?,
    val specialOpeningTimes: Price?
)
