package app.vouchers

import app.coupons3.CouponType

/**
 * A voucher's type from the code the backend sends; an unknown code is UNKNOWN.
 */
class VoucherTypeMapper {
    fun toCouponType(typeCode: String): CouponType =
        CouponType.entries.firstOrNull { it.typeCode == typeCode } ?: CouponType.UNKNOWN
}
