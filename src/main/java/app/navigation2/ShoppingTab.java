/*
 * Three shopping tabs in a fixed declaration order, with a list of all entries built once.
 */
package app.navigation2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShoppingTab {
    BASKET,
    MY_PRODUCTS,
    MY_PRODUCTS_FAVORITES;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ShoppingTab> getEntries() {
        return entries;
    }
}
