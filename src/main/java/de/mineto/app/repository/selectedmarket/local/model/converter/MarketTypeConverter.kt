/*
 * Converts FulfillmentType to and from its enum name for an ObjectBox property, so the column
 * holds text; reading falls back to UNKNOWN for null or unrecognised values.
 */
package de.mineto.app.repository.selectedmarket.local.model.converter

import app.market.FulfillmentType
import io.objectbox.converter.PropertyConverter

class MarketTypeConverter : PropertyConverter<FulfillmentType, String> {

    override fun convertToDatabaseValue(entityProperty: FulfillmentType?): String? = entityProperty?.name

    override fun convertToEntityProperty(databaseValue: String?): FulfillmentType =
        databaseValue?.let { getMarketTypeFrom(it) } ?: FulfillmentType.UNKNOWN

    /**
     * The match ignores letter case, and text that matches no constant gives UNKNOWN.
     */
    private fun getMarketTypeFrom(name: String): FulfillmentType =
        FulfillmentType.values().firstOrNull { marketType -> marketType.name.equals(name, true) }
            ?: FulfillmentType.UNKNOWN
}
