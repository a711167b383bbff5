/*
 * Two platform constants, ANDROID and IOS; getEntries returns a Kotlin EnumEntries list of them,
 * built once from values().
 */
package app.consent.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Platform {
    ANDROID,
    IOS;

    private static final EnumEntries<Platform> $ENTRIES;

    public static EnumEntries<Platform> getEntries() {
        return $ENTRIES;
    }

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
