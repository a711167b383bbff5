/*
 * Three link or button presentation constants; getEntries returns a Kotlin EnumEntries list of
 * them, built once from values() in the static initializer.
 */
package app.consent.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LinkButtonType {
    LINK,
    BUTTON,
    MORE_LINK_BUTTON;

    private static final EnumEntries<LinkButtonType> $ENTRIES;

    public static EnumEntries<LinkButtonType> getEntries() {
        return $ENTRIES;
    }

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
