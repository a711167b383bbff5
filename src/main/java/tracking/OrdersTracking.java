package tracking;

import app.shortcut.ShortcutType;
import app.shortcut.TrackingAction;
import app.shortcut.TrackingPage;
import app.tracking.TrackingDispatcher;

/**
 * The orders tab of the purchases screen (PurchasesScreen tracks it each time the tab is shown).
 */
public final class OrdersTracking {
    public final void trackOrdersPage() {
        TrackingDispatcher.INSTANCE.trackAdobeEvent(ShortcutType.STATIONARY, TrackingPage.ORDER_HISTORY, TrackingAction.VIEW, null);
    }
}
