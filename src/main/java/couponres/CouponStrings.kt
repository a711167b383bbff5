package couponres

import de.mineto.app.R

/** The coupon details' texts. */
object CouponStrings {
    val couponConditionsTitle: Int = R.string.coupon_conditions_title
}
