/*
 * Two-constant enum that builds a Kotlin EnumEntries view of values() once at class load and hands
 * it out through getEntries.
 */
package app.product3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Step {
    FIRST,
    SECOND;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Step> getEntries() {
        return entries;
    }
}
