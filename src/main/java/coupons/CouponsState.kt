/*
 * Describes the coupons screen as one of four data-free states, or as a Content snapshot holding
 * coupons, missions and the flags for refreshing, the three failure dialogs and the
 * personalization teaser.
 */
package coupons

import app.bonus2.CaldeNia
import kotlinx.collections.immutable.ImmutableList
import content.CouponsContent

internal sealed interface CouponsState {
    data object Loading : CouponsState
    data object NetworkError : CouponsState
    data object LoadingError : CouponsState
    data object Empty : CouponsState
    data class Content(
        val coupons: CouponsContent,
        val pickMissions: ImmutableList<CaldeNia>,
        val isRefreshing: Boolean,
        val showCouponActivationToggleFailedDialog: Boolean,
        val showCouponDeactivationToggleFailedDialog: Boolean,
        val showCouponInvalidDialog: Boolean,
        val showPersonalizedCouponsTeaser: Boolean
    ) : CouponsState
}
