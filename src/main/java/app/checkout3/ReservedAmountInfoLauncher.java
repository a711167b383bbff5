/*
 * Only sends a shop-channel VIEW tracking event for the checkout page's reserved-amount payment
 * info, with no extra data.
 */
package app.checkout3;

import app.shortcut.ShortcutType;
import app.shortcut.TrackingAction;
import app.shortcut.TrackingPage;
import app.tracking.TrackingDispatcher;

public final class ReservedAmountInfoLauncher {
    public final void showReservedAmountInfo() {
        TrackingDispatcher.INSTANCE.trackChannelEvent(ShortcutType.SHOP, TrackingPage.CHECKOUT_PAYMENT_METHOD_RESERVED_AMOUNT_INFO, TrackingAction.VIEW, null);
    }
}
