package couponargs

import android.content.res.Resources
import android.os.Bundle
import app.navigation.coupon.CouponNavigation

/** A coupon's details page's argument: the coupon's id, as the coupon graph hands it over (null when none is given). */
object CouponDetailsArgs {

    fun couponIdFrom(arguments: Bundle?, resources: Resources): Int? =
        CouponNavigation.getCouponId(arguments)?.toIntOrNull()
}
