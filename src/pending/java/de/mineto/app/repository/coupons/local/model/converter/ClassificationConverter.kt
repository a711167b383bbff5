/*
 * Maps DisplayClassification to its constant name for storage and back by that name.
 */
package de.mineto.app.repository.coupons.local.model.converter

import coupon.CouponState.DisplayClassification
import io.objectbox.converter.PropertyConverter

class ClassificationConverter : PropertyConverter<DisplayClassification, String> {

    override fun convertToDatabaseValue(entityProperty: DisplayClassification): String = entityProperty.name

    /**
     * valueOf throws on a name that matches no constant, so renaming a constant makes older stored
     * values unreadable.
     */
    override fun convertToEntityProperty(databaseValue: String): DisplayClassification =
        DisplayClassification.valueOf(databaseValue)

}
