/*
 * Sends start-page tracking events through TrackingDispatcher, each tagged with the START shortcut
 * channel. Widget and scan clicks send fixed events. A navigation click is mapped to its event by
 * a when over placement nested in a when over tab, so each pair picks one of ten events. Opening
 * the start page sends a channel event, then the GfkCode START_PAGE code.
 */
package navigation4

import app.shortcut.ShortcutType
import app.shortcut.TrackingAction as TrackingEvent2
import app.tracking.TrackingDispatcher
import ui.home.HomeTab as GfkCode

class HubNavigationTracker {

    /**
     * Both whens have no else, so adding a Placement or HomeTab value breaks compilation until a
     * branch is added here. For example, TILE with SHOP gives HUB_NAVIGATION_TILE_SHOP.
     */
    private fun mapToHubNavigationEvent(source: Placement, category: HomeTab): TrackingEvent2 {
        return when (source) {
            Placement.FOOTER -> when (category) {
                HomeTab.START -> TrackingEvent2.HUB_NAVIGATION_FOOTER_START
                HomeTab.RECIPES -> TrackingEvent2.HUB_NAVIGATION_FOOTER_RECIPES
                HomeTab.SHOP -> TrackingEvent2.HUB_NAVIGATION_FOOTER_SHOP
                HomeTab.PERKS -> TrackingEvent2.HUB_NAVIGATION_FOOTER_PERKS
                HomeTab.OFFERS -> TrackingEvent2.HUB_NAVIGATION_FOOTER_OFFERS
            }

            Placement.TILE -> when (category) {
                HomeTab.START -> TrackingEvent2.HUB_NAVIGATION_TILE_START
                HomeTab.RECIPES -> TrackingEvent2.HUB_NAVIGATION_TILE_RECIPES
                HomeTab.SHOP -> TrackingEvent2.HUB_NAVIGATION_TILE_SHOP
                HomeTab.PERKS -> TrackingEvent2.HUB_NAVIGATION_TILE_PERKS
                HomeTab.OFFERS -> TrackingEvent2.HUB_NAVIGATION_TILE_OFFERS
            }
        }
    }


    fun trackBonusBalanceWidgetClick() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.START,
            event = TrackingEvent2.BONUS_BALANCE_WIDGET_CLICK
        )
    }

    fun trackSolriNixClick() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.START,
            event = TrackingEvent2.ONE_SCAN_CLICK
        )
    }

    fun trackNavigationClick(source: Placement, category: HomeTab) {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.START,
            event = mapToHubNavigationEvent(source, category)
        )
    }

    /**
     * Two separate dispatcher calls are made, the channel event first and then the code.
     */
    fun trackStartPageOpened() {
        TrackingDispatcher.trackChannelEvent(ShortcutType.START)

        TrackingDispatcher.trackGfkCode(GfkCode.START_PAGE)
    }
}
