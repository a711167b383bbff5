/*
 * Two description length constants, ALL and SHORT; getEntries returns a Kotlin EnumEntries list of
 * them, built once from values() in the static initializer.
 */
package app.consent.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DescriptionLength {
    ALL,
    SHORT;

    private static final EnumEntries<DescriptionLength> $ENTRIES;

    public static EnumEntries<DescriptionLength> getEntries() {
        return $ENTRIES;
    }

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
