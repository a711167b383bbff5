package couponinjection

import di.ScopeProvider
import org.rewedigital.katana.b_2

/** The component the coupon details resolve their dependencies from: the application component. */
object CouponDetailsInjection {
    fun component(): b_2 = ScopeProvider.scope
}
