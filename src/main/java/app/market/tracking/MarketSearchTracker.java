/*
 * Sends tracking events for the market details page of market search. The call, rate and
 * show-route actions go through trackAdobeEvent, and the page view goes through trackChannelEvent.
 * Each event carries the STATIONARY shortcut type and a null final argument.
 */
package app.market.tracking;

import app.shortcut.ShortcutType;
import app.shortcut.TrackingAction;
import app.shortcut.TrackingPage;

import app.tracking.TrackingDispatcher;

public final class MarketSearchTracker {
    public final void trackCallMarket() {
        TrackingDispatcher.INSTANCE.trackAdobeEvent(ShortcutType.STATIONARY, TrackingPage.MARKET_SEARCH_MARKET_DETAILS, TrackingAction.MARKET_CALL, null);
    }

    public final void trackRateMarket() {
        TrackingDispatcher.INSTANCE.trackAdobeEvent(ShortcutType.STATIONARY, TrackingPage.MARKET_SEARCH_MARKET_DETAILS, TrackingAction.MARKET_RATE, null);
    }

    public final void trackShowRoute() {
        TrackingDispatcher.INSTANCE.trackAdobeEvent(ShortcutType.STATIONARY, TrackingPage.MARKET_SEARCH_MARKET_DETAILS, TrackingAction.MARKET_SHOW_ROUTE, null);
    }

    public final void trackMarketDetails() {
        TrackingDispatcher.INSTANCE.trackChannelEvent(ShortcutType.STATIONARY, TrackingPage.MARKET_SEARCH_MARKET_DETAILS, TrackingAction.VIEW, null);
    }
}
