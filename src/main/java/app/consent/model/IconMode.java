/*
 * Two icon mode constants, LINK and ICON; getEntries returns a Kotlin EnumEntries list of them,
 * built once from values().
 */
package app.consent.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IconMode {
    LINK,
    ICON;

    private static final EnumEntries<IconMode> $ENTRIES;

    public static EnumEntries<IconMode> getEntries() {
        return $ENTRIES;
    }

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
