package tracking

import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher

/** My products' filter page's tracking: the page's view, each time it shows (a favourites list's detail). */
class MyProductsFilterTracker {

    fun openMyProducts() {
        TrackingDispatcher.trackChannelEvent(ShortcutType.SHOP, TrackingPage.MY_PRODUCTS_FAVORITE_LIST_DETAIL)
    }
}
