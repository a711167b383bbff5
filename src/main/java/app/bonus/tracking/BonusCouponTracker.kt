/*
 * Turns coupon and bonus-screen interactions into analytics calls on TrackingDispatcher. Most
 * public methods get a channel from the FeatureSource through mapFeature and a page from the
 * feature plus CouponSourceScreen through mapPage. They then send either a channel event or an
 * Adobe event carrying coupon data from toCouponTrackingData. Activation also sends an Adjust
 * event built by toCouponInfo. The class holds no state, so its methods can be called in any
 * order.
 */
package app.bonus.tracking

import app.activation.ActivationState
import app.click.debounce.formatTime
import app.coupon.BonusCoupon
import feature.FeatureSource
import app.shortcut.Destination
import app.shortcut.ShortcutType
import app.shortcut.TrackingAction as TrackingEvent2
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import app.tracking3.AdjustEventParams
import ui.home.HomeTab

class BonusCouponTracker {

    /**
     * Adjust parameters carry only the coupon id and headline.
     */
    private fun BonusCoupon.toCouponInfo() =
        AdjustEventParams.CouponEvent(
            couponId = id,
            couponTitle = headline,
        )

    /**
     * The category is sent as its enum name, and the expiry date is redeemableUntil passed through
     * formatTime.
     */
    private fun BonusCoupon.toCouponTrackingData() =
        Destination.BonusCoupon(
            id = id,
            category = category.name,
            headline = headline,
            expiryDate = redeemableUntil.formatTime()
        )

    /**
     * Each FeatureSource maps to exactly one ShortcutType, and the exhaustive when forces a
     * mapping for any new feature.
     */
    private fun mapFeature(feature: FeatureSource) = when (feature) {
        FeatureSource.BONUS -> ShortcutType.BONUS
        FeatureSource.E_COM -> ShortcutType.SHOP
        FeatureSource.START -> ShortcutType.START
    }

    /**
     * The page is null for most screens. For example, BONUS with DETAIL gives
     * BONUS_COUPON_DETAILS, while E_COM with DETAIL gives BONUS_BONUS_COUPON_DETAILS. Only E_COM
     * has pages for TABS and SLIDER.
     */
    private fun mapPage(
        feature: FeatureSource,
        screen: CouponSourceScreen
    ) = when (feature) {
        FeatureSource.BONUS -> when (screen) {
            CouponSourceScreen.OVERVIEW -> null
            CouponSourceScreen.DETAIL -> TrackingPage.BONUS_COUPON_DETAILS
            CouponSourceScreen.TABS -> null
            CouponSourceScreen.SLIDER -> null
        }

        FeatureSource.START -> when (screen) {
            CouponSourceScreen.OVERVIEW -> null
            CouponSourceScreen.DETAIL -> TrackingPage.BONUS_COUPON_DETAILS
            CouponSourceScreen.TABS -> null
            CouponSourceScreen.SLIDER -> null
        }

        FeatureSource.E_COM -> when (screen) {
            CouponSourceScreen.OVERVIEW -> null
            CouponSourceScreen.DETAIL -> TrackingPage.BONUS_BONUS_COUPON_DETAILS
            CouponSourceScreen.TABS -> TrackingPage.BONUS_BONUS_COUPON_SHOW_ALL
            CouponSourceScreen.SLIDER -> TrackingPage.BONUS
        }
    }

    private fun trackActiveCouponsShown(
        feature: FeatureSource,
        screen: CouponSourceScreen
    ) = TrackingDispatcher.trackChannelEvent(
        channel = mapFeature(feature),
        page = mapPage(feature, screen),
        event = TrackingEvent2.BONUS_COUPON_SHOW_ACTIVE
    )

    private fun trackInactiveCouponsShown(
        feature: FeatureSource,
        screen: CouponSourceScreen
    ) = TrackingDispatcher.trackChannelEvent(
        channel = mapFeature(feature),
        page = mapPage(feature, screen),
        event = TrackingEvent2.BONUS_COUPON_SHOW_INACTIVE
    )

    /**
     * Sends two events in order: an Adobe event with page and coupon destination, then the Adjust
     * ADD_COUPON event with the coupon parameters.
     */
    fun trackCouponActivated(
        coupon: BonusCoupon,
        openedFromFeature: FeatureSource,
        openedFromView: CouponSourceScreen
    ) {
        TrackingDispatcher.trackAdobeEvent(
            channel = mapFeature(openedFromFeature),
            page = mapPage(openedFromFeature, openedFromView),
            event = TrackingEvent2.BONUS_COUPON_ACTIVATE,
            destination = coupon.toCouponTrackingData()
        )

        TrackingDispatcher.trackAdjustEvent(
            eventToken = app.tracking3.TrackingEvent2.ADD_COUPON,
            params = coupon.toCouponInfo()
        )
    }

    /**
     * Uses the fixed BONUS channel and sends no page.
     */
    fun trackSolriNixClick() {
        TrackingDispatcher.trackChannelEvent(
            channel = ShortcutType.BONUS,
            event = TrackingEvent2.ONE_SCAN_CLICK
        )
    }

    /**
     * Unlike activation, this sends only the Adobe event and no Adjust event.
     */
    fun trackCouponDeactivated(
        coupon: BonusCoupon,
        openedFromFeature: FeatureSource,
        openedFromView: CouponSourceScreen
    ) = TrackingDispatcher.trackAdobeEvent(
        channel = mapFeature(openedFromFeature),
        page = mapPage(openedFromFeature, openedFromView),
        event = TrackingEvent2.BONUS_COUPON_DEACTIVATE,
        destination = coupon.toCouponTrackingData()
    )

    /**
     * Always passes SLIDER as the screen, so the page is BONUS for E_COM and null for the other
     * features.
     */
    fun trackShowAllCoupons(openedFromFeature: FeatureSource) {
        TrackingDispatcher.trackChannelEvent(
            channel = mapFeature(openedFromFeature),
            page = mapPage(openedFromFeature, CouponSourceScreen.SLIDER),
            event = TrackingEvent2.BONUS_SHOW_ALL
        )
    }

    fun trackLastCouponShown(openedFromFeature: FeatureSource, openedFromView: CouponSourceScreen) =
        TrackingDispatcher.trackChannelEvent(
            channel = mapFeature(openedFromFeature),
            page = mapPage(openedFromFeature, openedFromView),
            event = TrackingEvent2.BONUS_COUPON_SHOW_LAST
        )

    fun trackShowOffers() =
        TrackingDispatcher.trackChannelEvent(
            channel = ShortcutType.BONUS,
            event = TrackingEvent2.BONUS_SHOW_OFFERS
        )

    fun trackOptInTeaserClick() =
        TrackingDispatcher.trackChannelEvent(
            channel = ShortcutType.BONUS,
            event = TrackingEvent2.BONUS_OPT_IN_TEASER_CLICK
        )

    /**
     * ACTIVATED sends the show-active event and NOT_ACTIVATED sends the show-inactive event, both
     * with the same channel and page mapping.
     */
    fun trackTabSelected(tab: ActivationState, openedFromFeature: FeatureSource, openedFromView: CouponSourceScreen): Unit =
        when (tab) {
            ActivationState.ACTIVATED -> trackActiveCouponsShown(openedFromFeature, openedFromView)
            ActivationState.NOT_ACTIVATED -> trackInactiveCouponsShown(openedFromFeature, openedFromView)
        }

    /**
     * run lets three calls share the dispatcher: an Adobe VIEW on BONUS, the Adjust
     * VIEW_BONUS_LIST event, and trackGfkCode for the loyalty center tab.
     */
    fun trackLoyaltyCenterOpened() = TrackingDispatcher.run {
        trackAdobeEvent(ShortcutType.BONUS, event = TrackingEvent2.VIEW)
        trackAdjustEvent(app.tracking3.TrackingEvent2.VIEW_BONUS_LIST)
        trackGfkCode(HomeTab.LOYALTY_CENTER)
    }

    /**
     * Sent as a plain VIEW, so only the page and the coupon data are recorded.
     */
    fun trackCouponDetails(
        coupon: BonusCoupon,
        openedFromFeature: FeatureSource,
        openedFromView: CouponSourceScreen
    ) =
        TrackingDispatcher.trackAdobeEvent(
            channel = mapFeature(openedFromFeature),
            page = mapPage(openedFromFeature, openedFromView),
            event = TrackingEvent2.VIEW,
            destination = coupon.toCouponTrackingData()
        )

    /**
     * The page is fixed here rather than taken from mapPage, so it is set for every feature.
     */
    fun trackPrivoZoShowAll(openedFromFeature: FeatureSource) {
        TrackingDispatcher.trackAdobeEvent(
            channel = mapFeature(openedFromFeature),
            page = TrackingPage.BONUS_BONUS_COUPON_SHOW_ALL,
            event = TrackingEvent2.VIEW
        )
    }
}
