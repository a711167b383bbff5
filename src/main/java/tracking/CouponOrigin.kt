package tracking

/** Where a coupon's tracking comes from: the coupons list ([Source.Default]) or a coupon picked from it ([Source.Selected]). */
object CouponOrigin {
    enum class Source { Default, Selected }
}
