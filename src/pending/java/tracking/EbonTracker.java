package tracking;

import app.analytics.TrackingAction;

import app.shortcut.ShortcutType;
import app.tracking3.TrackingEvent2;
import app.shortcut.TrackingPage;

import app.tracking.TrackingDispatcher;

/**
 * Every method sends through the TrackingDispatcher singleton; each null argument has its mask bit
 * set.
 */
public final class EbonTracker {

    public final void trackStartEbon() {
        TrackingDispatcher trackingDispatcher = TrackingDispatcher.INSTANCE;
        // Mask 2 marks the second argument as defaulted; only the action is supplied.
        TrackingDispatcher.trackEvent$default(trackingDispatcher, TrackingAction.START_EBON, null, 2, null);
    }

    public final void trackStopEbon() {
        TrackingDispatcher trackingDispatcher = TrackingDispatcher.INSTANCE;
        TrackingDispatcher.trackEvent$default(trackingDispatcher, TrackingAction.STOP_EBON, null, 2, null);
    }

    public final void trackInvoiceDownload() {
        TrackingDispatcher trackingDispatcher = TrackingDispatcher.INSTANCE;
        // Mask 8 defaults only the fourth argument; type, page and event are supplied.
        TrackingDispatcher.trackChannelEvent$default(trackingDispatcher, ShortcutType.STATIONARY, TrackingPage.ORDER_HISTORY, TrackingEvent2.INVOICE_DOWNLOAD, null, 8, null);
    }

    public final void trackOrderHistory() {
        TrackingDispatcher trackingDispatcher = TrackingDispatcher.INSTANCE;
        // Mask 12 (4|8) defaults the third and fourth arguments; only type and page are supplied.
        TrackingDispatcher.trackAdobeEvent$default(trackingDispatcher, ShortcutType.STATIONARY, TrackingPage.ORDER_HISTORY, null, null, 12, null);
    }

    public final void trackOrderHistoryRegistration() {
        TrackingDispatcher trackingDispatcher = TrackingDispatcher.INSTANCE;
        TrackingDispatcher.trackAdobeEvent$default(trackingDispatcher, ShortcutType.STATIONARY, TrackingPage.ORDER_HISTORY_REGISTRATION, null, null, 12, null);
    }
}
