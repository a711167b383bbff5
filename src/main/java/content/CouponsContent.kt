package content

import kotlinx.collections.immutable.ImmutableList
import privozo.model.CouponItem

/**
 * The coupons part of a loaded coupons state: Loaded never holds an empty list.
 */
internal sealed interface CouponsContent {
    data object EmptyContent : CouponsContent
    data class Loaded(val items: ImmutableList<CouponItem>) : CouponsContent
}
