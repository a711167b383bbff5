/*
 * Two sizes, SMALL and LARGE; getEntries returns the same EnumEntries list, built once from
 * values() when the class loads.
 */
package app.mission.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ItemSize {
    SMALL,
    LARGE;

    private static final EnumEntries<ItemSize> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ItemSize> getEntries() {
        return ENTRIES;
    }
}
