/*
 * Lists the places a product listing can be opened from. ENTRIES caches values() once for Kotlin's
 * entries API, and reordering the constants changes their ordinals.
 */
package app.favorites.navigation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ListingOrigin {
    CATEGORY_RESULTS,
    MY_PRODUCTS_PURCHASES_PRODUCTS,
    OFFERS,
    PRODUCT_DETAILS,
    SEARCH_RESULTS,
    MY_PRODUCTS_ALTERNATIVES,
    MY_PRODUCTS_FAVORITES_ALTERNATIVES,
    BASKET_ALTERNATIVES,
    BONUS_CATEGORY;

    private static final EnumEntries<ListingOrigin> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ListingOrigin> getEntries() {
        return ENTRIES;
    }
}
