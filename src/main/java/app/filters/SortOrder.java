/*
 * Enumerates sort choices by price, discount or title, plus NONE, and exposes them through a
 * cached EnumEntries list.
 */
package app.filters;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SortOrder {
    PRICE_ASC,
    PRICE_DESC,
    PRICE_DISCOUNT,
    TITLE_ASC,
    TITLE_DESC,
    NONE;

    private static final EnumEntries<SortOrder> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SortOrder> getEntries() {
        return ENTRIES;
    }
}
