/*
 * Models a coupon's activation toggle: not activated or activated, each with a loading flag, or
 * not redeemable until a given time.
 */
package coupons

import java.time.ZonedDateTime

internal sealed interface CouponActivationState {
    data class NotActivated(val isLoading: Boolean) : CouponActivationState
    data class Activated(val isLoading: Boolean) : CouponActivationState
    data class SoonAvailable(val redeemableFrom: ZonedDateTime) : CouponActivationState
}
