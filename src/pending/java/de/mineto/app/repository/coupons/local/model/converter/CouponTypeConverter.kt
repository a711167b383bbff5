/*
 * Maps CouponType to its constant name for storage and back by that name.
 */
package de.mineto.app.repository.coupons.local.model.converter

import coupon.CouponState.CouponType
import io.objectbox.converter.PropertyConverter

class CouponTypeConverter : PropertyConverter<CouponType, String> {

    override fun convertToDatabaseValue(entityProperty: CouponType): String = entityProperty.name

    /**
     * Stored values depend on constant names, for example REWE is stored as "REWE"; an unknown
     * name makes valueOf throw.
     */
    override fun convertToEntityProperty(databaseValue: String): CouponType = CouponType.valueOf(databaseValue)

}
