/*
 * Sends bonus opt-out analytics through TrackingDispatcher, all under the BONUS shortcut category.
 * Completing the opt-out fires both an Adjust event and an Adobe action, while the other two
 * methods record channel page views.
 */
package bonus.optout

import app.shortcut.ShortcutType
import app.shortcut.TrackingAction
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import app.tracking3.TrackingEvent2 as TrackingEvent

class BonusOptOutTracker {

    private companion object {
        private val category = ShortcutType.BONUS
    }

    /**
     * Two dispatches, one per analytics channel, for the same completion.
     */
    fun stopBonus() {
        TrackingDispatcher.trackAdjustEvent(TrackingEvent.STOP_BONUS)
        TrackingDispatcher.trackAdobeEvent(category, TrackingPage.BONUS_ACCOUNT, TrackingAction.BONUS_OPT_OUT_COMPLETE)
    }

    fun trackOptOut() {
        TrackingDispatcher.trackChannelEvent(category, TrackingPage.BONUS_OPT_OUT)
    }

    fun trackOptOutHowTo() {
        TrackingDispatcher.trackChannelEvent(category, TrackingPage.BONUS_OPT_OUT_HOW_TO)
    }
}
