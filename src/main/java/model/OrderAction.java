/*
 * Lists four order actions including UNKNOWN. getEntries returns all constants in declaration
 * order, built once at class initialization.
 */
package model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OrderAction {
    REORDER,
    CANCEL,
    MODIFY,
    UNKNOWN;

    private static final EnumEntries<OrderAction> $ENTRIES;

    public static EnumEntries<OrderAction> getEntries() {
        return $ENTRIES;
    }

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
