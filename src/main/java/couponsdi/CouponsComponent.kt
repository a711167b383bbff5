package couponsdi

import di.CouponsComponents
import org.rewedigital.katana.Component

/** The coupon screens' component, as the coupon code dialog names it. */
fun couponsComponent(): Component = CouponsComponents.createComponent()
