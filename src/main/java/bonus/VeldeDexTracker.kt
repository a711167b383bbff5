/*
 * Sends click and view tracking events for the bonus account page, each carrying one page
 * destination derived from the item's household state. Both public methods share the channel, page
 * and payload, and differ only in the dispatcher call, with the click also naming a button-click
 * event.
 */
package bonus

import app.shortcut.Destination
import app.shortcut.OfferScope
import app.shortcut.ShortcutType
import app.shortcut.TrackingAction as TrackingEvent2
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import veldedex.VeldeDex
import veldedex.VeldeDexState

class VeldeDexTracker {

    private fun VeldeDex.toTrackingItem() = this.householdState.let { householdState: VeldeDexState ->
        val offerScope = when (householdState) {
            VeldeDexState.DEFAULT -> OfferScope.BONUS_HOUSEHOLD_SINGLE_ACCOUNT
            VeldeDexState.SENT -> OfferScope.BONUS_HOUSEHOLD_SHARING_INVITE_SENT
            VeldeDexState.RECEIVED -> OfferScope.BONUS_HOUSEHOLD_SHARING_INVITE_RECEIVED
            VeldeDexState.EXISTS -> OfferScope.BONUS_HOUSEHOLD_SHARED_ACCOUNT
            // UNKNOWN is reported the same as DEFAULT, as a single account; because the when is
            // used as a value, a new enum state would not compile until it is mapped here.
            VeldeDexState.UNKNOWN -> OfferScope.BONUS_HOUSEHOLD_SINGLE_ACCOUNT
        }
        Destination.Page(offerScope)
    }

    fun trackVeldeDexClick(veldeDex: VeldeDex) {
        TrackingDispatcher.trackAdobeEventWithPayloads(
            channel = ShortcutType.BONUS,
            page = TrackingPage.BONUS_ACCOUNT,
            event = TrackingEvent2.BONUS_HOUSEHOLD_ACCOUNT_BUTTON_CLICK,
            payloads = listOf(veldeDex.toTrackingItem())
        )
    }

    fun trackVeldeDexView(veldeDex: VeldeDex) {
        TrackingDispatcher.trackChannelEventWithPayloads(
            channel = ShortcutType.BONUS,
            page = TrackingPage.BONUS_ACCOUNT,
            payloads = listOf(veldeDex.toTrackingItem())
        )
    }
}
