package app.navigation.shop;

import app.shortcut.ShortcutType;
import app.shortcut.TrackingPage;
import app.tracking.TrackingDispatcher;

/**
 * Tracking for the my products overview.
 */
public final class MyProductsNavigator {
  /**
   * Tracks the my products overview page.
   */
  public final void openMyProducts() {
    // Mask 12: the last two parameters take their default values.
    TrackingDispatcher.trackPage$default(TrackingDispatcher.INSTANCE, ShortcutType.SHOP, TrackingPage.MY_PRODUCTS_OVERVIEW, null, null, 12, null);
  }
}
