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
    TrackingDispatcher.INSTANCE.trackPageVisit(ShortcutType.SHOP, TrackingPage.MY_PRODUCTS_OVERVIEW);
  }
}
