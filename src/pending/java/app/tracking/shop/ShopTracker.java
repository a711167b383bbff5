package app.tracking.shop;

import app.shortcut.ShortcutType;
import app.tracking3.TrackingEvent2;
import app.shortcut.TrackingPage;
import app.tracking.TrackingDispatcher;

public final class ShopTracker {
   public final void trackMyProductsOverview() {
      // Kotlin default mask 12 sets bits 2 and 3, so the two trailing nulls become the function's
      // defaults.
      TrackingDispatcher.trackChannelEvent$default(TrackingDispatcher.instance, ShortcutType.SHOP, TrackingPage.MY_PRODUCTS_OVERVIEW, null, null, 12, null);
   }

   public final void trackFavoriteListAdd() {
      // Mask 8 sets bit 3, so only the last argument uses its default.
      TrackingDispatcher.trackAdobeEvent$default(TrackingDispatcher.instance, ShortcutType.SHOP, TrackingPage.MY_PRODUCTS_OVERVIEW, TrackingEvent2.FAVORITE_LIST_ADD_LIST, null, 8, null);
   }
}
