package app.tracking.shop;

import app.shortcut.ShortcutType;
import app.shortcut.TrackingAction;
import app.shortcut.TrackingPage;
import app.tracking.TrackingDispatcher;

public final class ShopTracker {
   public final void trackMyProductsOverview() {
      // The event and destination are the function's defaults (a view, no destination).
      TrackingDispatcher.INSTANCE.trackChannelEvent(ShortcutType.SHOP, TrackingPage.MY_PRODUCTS_OVERVIEW, TrackingAction.VIEW, null);
   }

   public final void trackFavoriteListAdd() {
      // No destination, the function's default.
      TrackingDispatcher.INSTANCE.trackAdobeEvent(ShortcutType.SHOP, TrackingPage.MY_PRODUCTS_OVERVIEW, TrackingAction.FAVORITE_LIST_ADD_LIST, null);
   }
}
