/*
 * Reports user actions in the pickup market search to the shared tracking dispatcher. Every method
 * sends a channel event with the shop shortcut type and the market chooser pickup search page, and
 * null as the last argument; only the action differs. Market selection also sends an adjust event
 * before its channel event. The class keeps no state, so its methods can be called in any order
 * and any number of times.
 */
package app.drariza;

import app.shortcut.ShortcutType;
import app.shortcut.TrackingAction;
import app.shortcut.TrackingPage;
import app.tracking3.TrackingEvent2;

import app.tracking.TrackingDispatcher;

import app.tracking3.AdjustEventParams;

public final class DrariZaTracking {
    public final void trackMarketSelected() {
        // Selection is reported twice: as an adjust event, then as a channel event.
        TrackingDispatcher.INSTANCE.trackAdjustEvent(
            TrackingEvent2.SELECT_MARKET,
            new AdjustEventParams.CategoryParams()
        );

        TrackingDispatcher.INSTANCE.trackChannelEvent(
            ShortcutType.SHOP,
            TrackingPage.MARKET_CHOOSER_PICKUP_MARKET_SEARCH,
            TrackingAction.PICKUP_MARKET_SELECTION,
            null
        );
    }

    /**
     * A dismissal is sent under the VIEW action rather than an action of its own, so by action
     * alone it reads as a view of this page.
     */
    public final void trackSearchDismissed() {
        TrackingDispatcher.INSTANCE.trackChannelEvent(
            ShortcutType.SHOP,
            TrackingPage.MARKET_CHOOSER_PICKUP_MARKET_SEARCH,
            TrackingAction.VIEW,
            null
        );
    }

    /**
     * Voice and text search clicks differ only in their action constant.
     */
    public final void trackVoiceSearchClick() {
        TrackingDispatcher.INSTANCE.trackChannelEvent(
            ShortcutType.SHOP,
            TrackingPage.MARKET_CHOOSER_PICKUP_MARKET_SEARCH,
            TrackingAction.PICKUP_MARKET_SEARCH_VOICE,
            null
        );
    }

    public final void trackSearchTextClick() {
        TrackingDispatcher.INSTANCE.trackChannelEvent(
            ShortcutType.SHOP,
            TrackingPage.MARKET_CHOOSER_PICKUP_MARKET_SEARCH,
            TrackingAction.PICKUP_MARKET_SEARCH_TEXT,
            null
        );
    }
}
