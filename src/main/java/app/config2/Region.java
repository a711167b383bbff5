/*
 * Two region values, WORLD and EU; getEntries returns a cached Kotlin entries list in declaration
 * order.
 */
package app.config2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Region {
    WORLD,
    EU;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Region> getEntries() {
        return $ENTRIES;
    }
}
