/*
 * Three country scope constants; getEntries returns a Kotlin EnumEntries list of them, built once
 * from values() in the static initializer.
 */
package app.consent.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CountryScope {
    US_CA_ONLY,
    US,
    ALL;

    private static final EnumEntries<CountryScope> $ENTRIES;

    public static EnumEntries<CountryScope> getEntries() {
        return $ENTRIES;
    }

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
