/*
 * Builds the coupons screen state from missions and coupons that were already fetched, running on
 * the injected dispatcher. Each coupon gets an activation state, and the list is wrapped as
 * CouponsContent. Dialog flags are carried over from a previous Content state, so a reload keeps
 * an open dialog showing. The teaser flag is read from the current login state.
 */
package coupons

import app.bonus2.CaldeNia
import app.coupon.BonusCoupon
import kotlinx.collections.immutable.toImmutableList
import privozo.model.CouponItem
import content.CouponsContent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.checkout4.ShopState
import profile.UserProfileStore
import java.time.ZonedDateTime

internal class CouponsStateLoader(
    private val dispatcher: CoroutineDispatcher,
    private val shopStateProvider: UserProfileStore,
) {
    suspend fun loadCouponsState(
        missions: List<CaldeNia>,
        coupons: List<BonusCoupon>,
        previousState: CouponsState
    ): CouponsState = withContext(dispatcher) {
        // The result is Empty only when both lists are empty. Missions alone still give Content,
        // with coupons set to EmptyContent.
        if (missions.isNotEmpty() || coupons.isNotEmpty()) {
            val couponsContent = coupons
                .map { coupon ->
                    CouponItem(
                        coupon = coupon,
                        activationState = when {
                            // Activated wins even when redeemableFrom lies in the future. A coupon
                            // that is not activated becomes SoonAvailable while redeemableFrom is
                            // later than now, and NotActivated otherwise.
                            coupon.isActivated -> CouponActivationState.Activated(isLoading = false)
                            coupon.redeemableFrom.isAfter(ZonedDateTime.now()) -> {
                                CouponActivationState.SoonAvailable(coupon.redeemableFrom)
                            }
                            else -> CouponActivationState.NotActivated(isLoading = false)
                        }
                    )
                }
                .toCouponsState()

            // If previousState is not Content, every dialog flag starts false. The teaser is shown
            // when personalization consent is absent. The cast below throws ClassCastException if
            // loginState holds anything other than a ShopState.
            val currentState = previousState as? CouponsState.Content
            CouponsState.Content(
                coupons = couponsContent,
                pickMissions = missions.toImmutableList(),
                isRefreshing = false,
                showCouponActivationToggleFailedDialog = currentState?.showCouponActivationToggleFailedDialog ?: false,
                showCouponDeactivationToggleFailedDialog = currentState?.showCouponDeactivationToggleFailedDialog
                    ?: false,
                showCouponInvalidDialog = currentState?.showCouponInvalidDialog ?: false,
                showPersonalizedCouponsTeaser = !(shopStateProvider.loginState.value as ShopState)
                    .userData
                    .hasPersonalizationConsent
            )
        } else {
            CouponsState.Empty
        }
    }

    /**
     * The return inside the elvis exits the whole function, so an empty list yields EmptyContent
     * instead of Loaded with no items.
     */
    private fun List<CouponItem>.toCouponsState(): CouponsContent {
        return CouponsContent.Loaded(
            items = takeIf(List<CouponItem>::isNotEmpty)?.toImmutableList()
                ?: return CouponsContent.EmptyContent
        )
    }
}
