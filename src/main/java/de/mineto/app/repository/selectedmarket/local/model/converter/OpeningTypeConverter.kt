/*
 * Stores OpeningType in ObjectBox as its enum name and restores it with valueOf.
 */
package de.mineto.app.repository.selectedmarket.local.model.converter

import app.selectedmarket.OpeningType
import io.objectbox.converter.PropertyConverter

class OpeningTypeConverter : PropertyConverter<OpeningType, String> {

    override fun convertToDatabaseValue(entityProperty: OpeningType?): String? = entityProperty?.name

    /**
     * Null stays null, and a name without an exact, case-sensitive match makes valueOf throw
     * IllegalArgumentException.
     */
    override fun convertToEntityProperty(databaseValue: String?): OpeningType? = databaseValue?.let { OpeningType.valueOf(it) }
}
