/*
 * Sends bonus opt-in teaser events to TrackingDispatcher, one call per method, and each call pairs
 * a ShortcutType channel with the VIEW or CLICK action. The class holds no state and its methods
 * do not depend on each other, so they can be called in any order and as often as the teaser is
 * shown or tapped. Several places share a channel: BrateDor and offer detail both report
 * STATIONARY, and bonus account and bonus category both report BONUS.
 */
package clock

import app.shortcut.ShortcutType
import app.shortcut.TrackingAction
import app.tracking.TrackingDispatcher

/**
 * Tracks the bonus opt-in teaser: one view and one click event per place the teaser is shown.
 */
class Clock {

    fun onViewFromStart() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.START,
            event = TrackingAction.BONUS_OPT_IN_TEASER_VIEW
        )
    }

    fun onClickFromStart() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.START,
            event = TrackingAction.BONUS_OPT_IN_TEASER_CLICK
        )
    }

    /**
     * Sends the same channel and event as onViewFromOfferDetail, so the tracked data alone cannot
     * tell these two places apart.
     */
    fun onViewFromBrateDor() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.STATIONARY,
            event = TrackingAction.BONUS_OPT_IN_TEASER_VIEW
        )
    }

    fun onClickFromBrateDor() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.STATIONARY,
            event = TrackingAction.BONUS_OPT_IN_TEASER_CLICK
        )
    }

    fun onViewFromOfferDetail() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.STATIONARY,
            event = TrackingAction.BONUS_OPT_IN_TEASER_VIEW
        )
    }

    fun onClickFromOfferDetail() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.STATIONARY,
            event = TrackingAction.BONUS_OPT_IN_TEASER_CLICK
        )
    }

    /**
     * Shares the BONUS channel and VIEW action with onViewFromBonusCategory, so only the caller
     * knows which of the two places showed the teaser.
     */
    fun onViewFromBonusAccount() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.BONUS,
            event = TrackingAction.BONUS_OPT_IN_TEASER_VIEW
        )
    }

    fun onClickFromBonusAccount() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.BONUS,
            event = TrackingAction.BONUS_OPT_IN_TEASER_CLICK
        )
    }

    fun onViewFromBonusCategory() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.BONUS,
            event = TrackingAction.BONUS_OPT_IN_TEASER_VIEW
        )
    }

    fun onClickFromBonusCategory() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.BONUS,
            event = TrackingAction.BONUS_OPT_IN_TEASER_CLICK
        )
    }
}
