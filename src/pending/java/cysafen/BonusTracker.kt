package cysafen

import app.shortcut.ShortcutType
import app.shortcut.TrackingEvent
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import app.tracking3.TrackingEvent2

class BonusTracker {

    /**
     * Every event from this tracker shares the BONUS shortcut type, so changing it here changes
     * them all.
     */
    private companion object {
        private val shortcutType: ShortcutType = ShortcutType.BONUS
    }

    /**
     * Both activation actions are reported against the redemption page, while deactivation reports
     * against the balance page.
     */
    fun activateAllBonusBalance() {
        TrackingDispatcher.trackAdobeAction(
                shortcutType = shortcutType,
                trackingPage = TrackingPage.BONUS_ACCOUNT_BALANCE_REDEMPTION,
                trackingEvent = TrackingEvent.BONUS_BALANCE_ACTIVATE_ALL
        )
    }

    fun activateBonusBalance() {
        TrackingDispatcher.trackAdobeAction(
                shortcutType = shortcutType,
                trackingPage = TrackingPage.BONUS_ACCOUNT_BALANCE_REDEMPTION,
                trackingEvent = TrackingEvent.BONUS_BALANCE_ACTIVATE,
        )
    }

    fun deactivateBonusBalance() {
        TrackingDispatcher.trackAdobeAction(
                shortcutType = shortcutType,
                trackingPage = TrackingPage.BONUS_ACCOUNT_BALANCE,
                trackingEvent = TrackingEvent.BONUS_BALANCE_DEACTIVATE,
        )
    }

    fun trackBonusBalanceInfo() {
        TrackingDispatcher.trackAdobeEvent(
                shortcutType = shortcutType,
                trackingPage = TrackingPage.BONUS_ACCOUNT_BALANCE_INFO,
        )
    }

    /**
     * Sends two events in order: the plain view event first, then the Adobe page view for the
     * balance page.
     */
    fun viewBonusBalance() {
        val trackingDispatcher = TrackingDispatcher
        trackingDispatcher.trackEvent(TrackingEvent2.VIEW_BONUS_BALANCE)
        trackingDispatcher.trackAdobeEvent(
                shortcutType = shortcutType,
                trackingPage = TrackingPage.BONUS_ACCOUNT_BALANCE,
        )
    }

    /**
     * Page view for the redemption page; the activation actions are recorded on this same page.
     */
    fun trackBonusRedemption() {
        TrackingDispatcher.trackAdobeEvent(
                shortcutType = shortcutType,
                trackingPage = TrackingPage.BONUS_ACCOUNT_BALANCE_REDEMPTION,
        )
    }

    fun trackBonusHowTo() {
        TrackingDispatcher.trackAdobeEvent(
                shortcutType = shortcutType,
                trackingPage = TrackingPage.BONUS_ACCOUNT_BALANCE_HOW_TO,
        )
    }

}
