package app.market.tracking;

import app.shortcut.ShortcutType;
import app.tracking3.TrackingEvent2;
import app.shortcut.TrackingPage;

import app.tracking.TrackingDispatcher;

/**
 * Every event is sent with the stationary shortcut type and the market-details page.
 */
public final class MarketSearchTracker {
    public final void trackCallMarket() {
        TrackingDispatcher.trackAdobeEventDefaults(TrackingDispatcher.instance, ShortcutType.STATIONARY, TrackingPage.MARKET_SEARCH_MARKET_DETAILS, TrackingEvent2.MARKET_CALL, null, 8, null);
    }

    public final void trackRateMarket() {
        TrackingDispatcher.trackAdobeEventDefaults(TrackingDispatcher.instance, ShortcutType.STATIONARY, TrackingPage.MARKET_SEARCH_MARKET_DETAILS, TrackingEvent2.MARKET_RATE, null, 8, null);
    }

    public final void trackShowRoute() {
        TrackingDispatcher.trackAdobeEventDefaults(TrackingDispatcher.instance, ShortcutType.STATIONARY, TrackingPage.MARKET_SEARCH_MARKET_DETAILS, TrackingEvent2.MARKET_SHOW_ROUTE, null, 8, null);
    }

    public final void trackMarketDetails() {
        // The page view goes through channel tracking rather than as a named event.
        TrackingDispatcher.trackChannelEventDefaults$default(TrackingDispatcher.instance, ShortcutType.STATIONARY, TrackingPage.MARKET_SEARCH_MARKET_DETAILS, null, null, 12, null);
    }
}
