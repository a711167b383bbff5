/*
 * Declares the three shop phases, BASKET, CHECKOUT and SHOP, and returns them as one cached
 * EnumEntries list.
 */
package app.market;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShopPhase {
    BASKET,
    CHECKOUT,
    SHOP;

    private static final EnumEntries<ShopPhase> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ShopPhase> getEntries() {
        return entries;
    }
}
