/*
 * Three text alignment constants, LEFT, CENTER and RIGHT; getEntries returns a Kotlin EnumEntries
 * list of them, built once from values().
 */
package app.consent.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TextAlignment {
    LEFT,
    CENTER,
    RIGHT;

    private static final EnumEntries<TextAlignment> $ENTRIES;

    public static EnumEntries<TextAlignment> getEntries() {
        return $ENTRIES;
    }

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
