/*
 * Sends tracking events for market screens: choosing a market fires an Adjust event carrying its
 * id, and opening the market search list records a stationary channel event.
 */
package app.market3

import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import app.tracking3.AdjustEventParams
import app.tracking3.TrackingEvent2

class MarketNavigator {

    fun selectMarket(marketId: String) {

        TrackingDispatcher.trackAdjustEvent(
            TrackingEvent2.SELECT_MARKET,
            AdjustEventParams.MarketIdEvent(marketId = marketId)
        )
    }

    fun openMarketSearchList() {
        TrackingDispatcher.trackChannelEvent(
            channel = ShortcutType.STATIONARY, page = TrackingPage.MARKET_SEARCH_MARKET_LIST
        )
    }
}
