/*
 * Defines two list editing modes, MODIFY and REORDER, caching their entries once for getEntries.
 */
package ordermodify;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ListEditMode {
    MODIFY,
    REORDER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ListEditMode> getEntries() {
        return $ENTRIES;
    }

}
