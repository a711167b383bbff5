/*
 * Two consent scope constants, GLOBAL and SERVICE; getEntries returns a Kotlin EnumEntries list of
 * them, built once from values().
 */
package app.consent.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConsentScope {
    GLOBAL,
    SERVICE;

    private static final EnumEntries<ConsentScope> $ENTRIES;

    public static EnumEntries<ConsentScope> getEntries() {
        return $ENTRIES;
    }

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
