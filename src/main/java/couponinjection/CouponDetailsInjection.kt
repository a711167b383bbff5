package couponinjection

import di.ScopeProvider
import org.rewedigital.katana.Component

/** The component the coupon details resolve their dependencies from: the application component. */
object CouponDetailsInjection {
    fun component(): Component = ScopeProvider.scope
}
