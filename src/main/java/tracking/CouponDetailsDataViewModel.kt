package tracking

import app.bonus.tracking.BonusCouponTracker
import app.bonus.tracking.CouponSourceScreen
import app.coupon.BonusCoupon
import feature.FeatureSource

/**
 * The tracking of the shop's coupons list and a coupon's details, over the bonus coupons' tracker: the list tracks
 * as the overview, a coupon picked from it as the details. The list's error and sheet dismissal have no event in
 * the tree's tracking and send nothing.
 */
class CouponDetailsDataViewModel(private val tracker: BonusCouponTracker) {

    private fun CouponOrigin.Source.screen() = when (this) {
        CouponOrigin.Source.Default -> CouponSourceScreen.OVERVIEW
        CouponOrigin.Source.Selected -> CouponSourceScreen.DETAIL
    }

    fun trackCouponActivation(source: CouponOrigin.Source, coupon: BonusCoupon) =
        trackCouponInteraction(source, coupon)

    /** A tap on the coupon's button: it deactivates an active coupon, activates an inactive one. */
    fun trackCouponInteraction(source: CouponOrigin.Source, coupon: BonusCoupon) {
        if (coupon.isActivated) {
            tracker.trackCouponDeactivated(coupon, FeatureSource.E_COM, source.screen())
        } else {
            tracker.trackCouponActivated(coupon, FeatureSource.E_COM, source.screen())
        }
    }

    fun trackCouponView(source: CouponOrigin.Source, coupon: BonusCoupon) {
        tracker.trackCouponDetails(coupon, FeatureSource.E_COM, source.screen())
    }

    fun trackPaybackTeaserClick(source: CouponOrigin.Source) {
        tracker.trackOptInTeaserClick()
    }

    fun trackStartUp(source: CouponOrigin.Source) {
        tracker.trackLoyaltyCenterOpened()
    }

    /** The loyalty card teaser's impression, click and close: no event in the tree's tracking (its link is tracked as [trackPaybackTeaserClick]). */
    fun trackTeaserImpression(source: CouponOrigin.Source) = Unit

    fun trackTeaserClick(source: CouponOrigin.Source) = Unit

    fun trackTeaserClose(source: CouponOrigin.Source) = Unit

    fun trackError(source: CouponOrigin.Source) = Unit

    fun trackSheetDismiss(source: CouponOrigin.Source) = Unit
}
