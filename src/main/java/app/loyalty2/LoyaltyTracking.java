/*
 * Sends loyalty-points tracking events through the shared TrackingDispatcher instance, always with
 * ShortcutType.LOYALTY_POINTS. Three methods report views and differ only in the page they pass.
 * trackScanClick sends a scan click through trackAdobeEvent instead.
 */
package app.loyalty2;

import app.tracking.TrackingDispatcher;
import app.shortcut.ShortcutType;
import app.shortcut.TrackingAction;
import app.shortcut.TrackingPage;

public final class LoyaltyTracking {
    public final void openLoyaltyPoints() {
        // Every argument after the shortcut type is the dispatcher's default.
        TrackingDispatcher.INSTANCE.trackChannelEvent(ShortcutType.LOYALTY_POINTS, null, TrackingAction.VIEW, null);
    }

    /**
     * Same channel event as openLoyaltyPoints, with the page set to BONUS_DETAILS instead of null.
     */
    public final void openBonusDetails() {
        TrackingDispatcher.INSTANCE.trackChannelEvent(ShortcutType.LOYALTY_POINTS, TrackingPage.BONUS_DETAILS, TrackingAction.VIEW, null);
    }

    public final void openPointsFaq() {
        TrackingDispatcher.INSTANCE.trackChannelEvent(ShortcutType.LOYALTY_POINTS, TrackingPage.POINTS_FAQ, TrackingAction.VIEW, null);
    }

    public final void trackScanClick() {
        // The page and destination are the dispatcher's defaults (null).
        TrackingDispatcher.INSTANCE.trackAdobeEvent(ShortcutType.LOYALTY_POINTS, null, TrackingAction.ONE_SCAN_CLICK, null);
    }
}
