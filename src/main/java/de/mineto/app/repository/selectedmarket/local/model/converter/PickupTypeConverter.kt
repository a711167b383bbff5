/*
 * Persists LocationType in ObjectBox as its enum name. On read, null, unknown or differently cased
 * text goes through a case-insensitive lookup that falls back to UNKNOWN.
 */
package de.mineto.app.repository.selectedmarket.local.model.converter

import app.market.LocationType
import io.objectbox.converter.PropertyConverter

class PickupTypeConverter : PropertyConverter<LocationType, String> {

    override fun convertToDatabaseValue(entityProperty: LocationType?): String? = entityProperty?.name

    override fun convertToEntityProperty(databaseValue: String?): LocationType =
        databaseValue?.let { getPickupTypeFrom(databaseValue) } ?: LocationType.UNKNOWN

    /**
     * The first constant whose name matches, ignoring case, wins.
     */
    private fun getPickupTypeFrom(name: String): LocationType =
        LocationType.values().firstOrNull { pickupType -> pickupType.name.equals(name, true) }
            ?: LocationType.UNKNOWN
}
