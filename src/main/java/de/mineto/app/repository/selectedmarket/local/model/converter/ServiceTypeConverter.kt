/*
 * Persists DeliveryMode in ObjectBox as its enum name and reads it back through a case-insensitive
 * lookup, with null or unmatched text becoming UNKNOWN.
 */
package de.mineto.app.repository.selectedmarket.local.model.converter

import app.market.DeliveryMode
import io.objectbox.converter.PropertyConverter

class ServiceTypeConverter : PropertyConverter<DeliveryMode, String> {

    override fun convertToDatabaseValue(entityProperty: DeliveryMode?): String? = entityProperty?.name

    /**
     * Because of the fallback, reading never returns null, even though a null property is written
     * as a null column.
     */
    override fun convertToEntityProperty(databaseValue: String?): DeliveryMode =
        databaseValue?.let { getServiceTypeFrom(databaseValue) } ?: DeliveryMode.UNKNOWN

    private fun getServiceTypeFrom(name: String): DeliveryMode =
        DeliveryMode.values().firstOrNull { service -> service.name.equals(name, true) }
            ?: DeliveryMode.UNKNOWN
}
