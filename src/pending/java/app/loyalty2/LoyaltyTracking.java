package app.loyalty2;

import IB.TrackingDispatcher;
import QB.ShortcutType;
import app.tracking3.TrackingEvent2;
import app.shortcut.TrackingPage;

public final class LoyaltyTracking {
    public final void openLoyaltyPoints() {
        // Mask 14 sets bits 1 to 3, so every argument after the shortcut type takes its default.
        TrackingDispatcher.trackChannelEvent$default(TrackingDispatcher.INSTANCE, ShortcutType.LOYALTY_POINTS, null, null, null, 14, null);
    }

    public final void openBonusDetails() {
        TrackingDispatcher.trackChannelEvent$default(TrackingDispatcher.INSTANCE, ShortcutType.LOYALTY_POINTS, TrackingPage.BONUS_DETAILS, null, null, 12, null);
    }

    public final void openPointsFaq() {
        TrackingDispatcher.trackChannelEvent$default(TrackingDispatcher.INSTANCE, ShortcutType.LOYALTY_POINTS, TrackingPage.POINTS_FAQ, null, null, 12, null);
    }

    public final void trackScanClick() {
        // Mask 10 defaults the second and fourth arguments, so only the shortcut type and the
        // event are passed.
        TrackingDispatcher.trackAdobeEvent$default(TrackingDispatcher.INSTANCE, ShortcutType.LOYALTY_POINTS, null, TrackingEvent2.ONE_SCAN_CLICK, null, 10, null);
    }
}
