/*
 * Reports bonus-account actions and page views to TrackingDispatcher, each method sending fixed
 * values on the shared BONUS channel with no arguments and no state of its own, so the methods can
 * be called in any order. Balance activation and deactivation go through trackChannelEvent. The
 * info, balance, redemption and how-to views go through trackAdobeEvent with the VIEW action, and
 * viewBonusBalance also sends an Adjust event first.
 */
package cysafen

import app.shortcut.ShortcutType
import app.shortcut.TrackingAction as TrackingEvent
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import app.tracking3.TrackingEvent2

class BonusTracker {

    private companion object {
        /**
         * Every method in the class sends this channel, so changing it moves all bonus events at
         * once.
         */
        private val shortcutType: ShortcutType = ShortcutType.BONUS
    }

    fun activateAllBonusBalance() {
        TrackingDispatcher.trackChannelEvent(
                channel = shortcutType,
                page = TrackingPage.BONUS_ACCOUNT_BALANCE_REDEMPTION,
                event = TrackingEvent.BONUS_BALANCE_ACTIVATE_ALL
        )
    }

    fun activateBonusBalance() {
        TrackingDispatcher.trackChannelEvent(
                channel = shortcutType,
                page = TrackingPage.BONUS_ACCOUNT_BALANCE_REDEMPTION,
                event = TrackingEvent.BONUS_BALANCE_ACTIVATE,
        )
    }

    /**
     * Reported against the balance page, not the redemption page that both activate methods use.
     */
    fun deactivateBonusBalance() {
        TrackingDispatcher.trackChannelEvent(
                channel = shortcutType,
                page = TrackingPage.BONUS_ACCOUNT_BALANCE,
                event = TrackingEvent.BONUS_BALANCE_DEACTIVATE,
        )
    }

    fun trackBonusBalanceInfo() {
        TrackingDispatcher.trackAdobeEvent(
                channel = shortcutType,
                page = TrackingPage.BONUS_ACCOUNT_BALANCE_INFO,
                event = TrackingEvent.VIEW,
        )
    }

    fun viewBonusBalance() {
        val trackingDispatcher = TrackingDispatcher
        // Sends the Adjust event ahead of the Adobe page view, so one call reports the balance
        // view to both.
        trackingDispatcher.trackAdjustEvent(TrackingEvent2.VIEW_BONUS_BALANCE)
        trackingDispatcher.trackAdobeEvent(
                channel = shortcutType,
                page = TrackingPage.BONUS_ACCOUNT_BALANCE,
                event = TrackingEvent.VIEW,
        )
    }

    fun trackBonusRedemption() {
        TrackingDispatcher.trackAdobeEvent(
                channel = shortcutType,
                page = TrackingPage.BONUS_ACCOUNT_BALANCE_REDEMPTION,
                event = TrackingEvent.VIEW,
        )
    }

    fun trackBonusHowTo() {
        TrackingDispatcher.trackAdobeEvent(
                channel = shortcutType,
                page = TrackingPage.BONUS_ACCOUNT_BALANCE_HOW_TO,
                event = TrackingEvent.VIEW,
        )
    }

}
