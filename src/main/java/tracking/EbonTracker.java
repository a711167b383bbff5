/*
 * Each event is tagged STATIONARY where a channel is given: eBon start and stop go to
 * trackAdjustEvent, invoice download is a channel event on the order history page, and the two
 * order history pages go to trackAdobeEvent.
 */
package tracking;

import app.shortcut.ShortcutType;
import app.shortcut.TrackingAction;
import app.tracking3.TrackingEvent2;
import app.shortcut.TrackingPage;

import app.tracking.TrackingDispatcher;

/**
 * Every method sends through the TrackingDispatcher singleton; the page views as the default VIEW event.
 */
public final class EbonTracker {

    public final void trackStartEbon() {
        TrackingDispatcher.INSTANCE.trackAdjustEvent(TrackingEvent2.START_EBON, null);
    }

    public final void trackStopEbon() {
        TrackingDispatcher.INSTANCE.trackAdjustEvent(TrackingEvent2.STOP_EBON, null);
    }

    /**
     * Uses trackChannelEvent rather than trackAdobeEvent, with INVOICE_DOWNLOAD as the action
     * instead of VIEW.
     */
    public final void trackInvoiceDownload() {
        TrackingDispatcher.INSTANCE.trackChannelEvent(ShortcutType.STATIONARY, TrackingPage.ORDER_HISTORY, TrackingAction.INVOICE_DOWNLOAD, null);
    }

    public final void trackOrderHistory() {
        TrackingDispatcher.INSTANCE.trackAdobeEvent(ShortcutType.STATIONARY, TrackingPage.ORDER_HISTORY, TrackingAction.VIEW, null);
    }

    public final void trackOrderHistoryRegistration() {
        TrackingDispatcher.INSTANCE.trackAdobeEvent(ShortcutType.STATIONARY, TrackingPage.ORDER_HISTORY_REGISTRATION, TrackingAction.VIEW, null);
    }
}
