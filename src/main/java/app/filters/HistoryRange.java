/*
 * Lists three history range choices and exposes them through a cached Kotlin EnumEntries list.
 */
package app.filters;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HistoryRange {
    ALL,
    LAST5,
    LAST;

    private static final EnumEntries<HistoryRange> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<HistoryRange> getEntries() {
        return ENTRIES;
    }
}
