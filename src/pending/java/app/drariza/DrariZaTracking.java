package app.drariza;

import app.shortcut.ShortcutType;
import app.tracking3.TrackingEvent2;
import app.shortcut.TrackingPage;

import app.tracking.TrackingDispatcher;

import app.tracking3.AdjustEvent;
import app.tracking3.AdjustEventParams;

public final class DrariZaTracking {
    public final void trackMarketSelected() {
        // Selection is reported twice: as an adjust event, then as a channel event; mask 1
        // defaults the first CategoryParams argument.
        TrackingDispatcher.instance.trackAdjustEvent(
            AdjustEvent.SELECT_MARKET,
            new AdjustEventParams.CategoryParams(null, 1, null)
        );

        // Mask 8 sets bit 3, so the fourth parameter, passed as null, takes its default.
        TrackingDispatcher.trackChannelEvent$default(
            TrackingDispatcher.instance,
            ShortcutType.SHOP,
            TrackingPage.MARKET_CHOOSER_PICKUP_MARKET_SEARCH,
            TrackingEvent2.PICKUP_MARKET_SELECTION,
            null,
            8,
            null
        );
    }

    public final void trackSearchDismissed() {
        // Mask 12 sets bits 2 and 3, so both trailing nulls take their defaults.
        TrackingDispatcher.trackPageVisit$default(
            TrackingDispatcher.instance,
            ShortcutType.SHOP,
            TrackingPage.MARKET_CHOOSER_PICKUP_MARKET_SEARCH,
            null,
            null,
            12,
            null
        );
    }

    public final void trackVoiceSearchClick() {
        TrackingDispatcher.trackChannelEvent$default(
            TrackingDispatcher.instance,
            ShortcutType.SHOP,
            TrackingPage.MARKET_CHOOSER_PICKUP_MARKET_SEARCH,
            TrackingEvent2.PICKUP_MARKET_SEARCH_VOICE,
            null,
            8,
            null
        );
    }

    public final void trackSearchTextClick() {
        TrackingDispatcher.trackChannelEvent$default(
            TrackingDispatcher.instance,
            ShortcutType.SHOP,
            TrackingPage.MARKET_CHOOSER_PICKUP_MARKET_SEARCH,
            TrackingEvent2.PICKUP_MARKET_SEARCH_TEXT,
            null,
            8,
            null
        );
    }
}
