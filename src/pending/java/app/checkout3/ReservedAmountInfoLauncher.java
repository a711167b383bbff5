package app.checkout3;

import app.shortcut.ShortcutType;
import app.shortcut.TrackingPage;
import app.tracking.TrackingDispatcher;

public final class ReservedAmountInfoLauncher {
    public final void showReservedAmountInfo() {
        // Records only a page-tracking event under the SHOP shortcut type; nothing is displayed
        // here.
        TrackingDispatcher.trackPage$default(TrackingDispatcher.instance, ShortcutType.SHOP, TrackingPage.CHECKOUT_PAYMENT_METHOD_RESERVED_AMOUNT_INFO, null, null, 12, null);
    }
}
