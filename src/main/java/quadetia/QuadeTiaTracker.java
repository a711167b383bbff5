/*
 * Sends tracking calls for a three-page bonus opt-in flow through the shared dispatcher. The calls
 * that take a page first turn a zero-based index into a tracking page with mapPage, and they skip
 * the channel event when the index falls outside 0 to 2.
 */
package quadetia;

import app.tracking.TrackingDispatcher;
import app.tracking3.TrackingEvent2;
import app.shortcut.ShortcutType;
import app.shortcut.TrackingAction;
import app.shortcut.TrackingPage;

public final class QuadeTiaTracker {

    public final void trackOptIn(int pageIndex) {
        TrackingDispatcher tracker = TrackingDispatcher.INSTANCE;
        // The Adjust start-bonus event is sent for every index, even one that mapPage rejects just
        // below.
        tracker.trackAdjustEvent(
            TrackingEvent2.START_BONUS,
            null
        );

        TrackingPage trackingPage = mapPage(pageIndex);
        if (trackingPage != null) {
          tracker.trackChannelEvent(
              ShortcutType.BONUS,
              trackingPage,
              TrackingAction.BONUS_OPT_IN_COMPLETE,
              null
          );
        }
    }

    public final void trackOptInPage(int pageIndex) {
        TrackingPage trackingPage = mapPage(pageIndex);
        if (trackingPage == null) {
            return;
        }

        TrackingDispatcher.INSTANCE.trackChannelEvent(
            ShortcutType.BONUS,
            trackingPage,
            TrackingAction.VIEW,
            null
        );
    }

    /**
     * Takes no index, so it always sends a view of the fixed completion page.
     */
    public final void trackOptInComplete() {
        TrackingDispatcher.INSTANCE.trackChannelEvent(
            ShortcutType.BONUS,
            TrackingPage.BONUS_OPT_IN_COMPLETE,
            TrackingAction.VIEW,
            null
        );
    }

    /**
     * Index 0, 1 and 2 give pages one, two and three. Any other value, such as 3 or -1, gives
     * null, and both callers treat null as nothing to send.
     */
    private final TrackingPage mapPage(int pageIndex) {
        switch (pageIndex) {
            case 0:
                return TrackingPage.BONUS_OPT_IN_PAGE_ONE;
            case 1:
                return TrackingPage.BONUS_OPT_IN_PAGE_TWO;
            case 2:
                return TrackingPage.BONUS_OPT_IN_PAGE_THREE;
            default:
                return null;
        }
    }
}
