/*
 * Enumerates four consent modes and exposes them through a Kotlin EnumEntries list built once from
 * values() and cached.
 */
package app.consent3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConsentMode {
    ACCEPT_ALL,
    DENY_ALL,
    GRANULAR,
    NO_INTERACTION;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ConsentMode> getEntries() {
        return $ENTRIES;
    }
}
