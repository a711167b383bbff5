/*
 * Two placement constants, footer and tile, each carry a fixed string that getValue returns.
 * getEntries returns an EnumEntries list built once at class load in declaration order.
 */
package navigation4;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Placement {

    FOOTER("footer"),

    TILE("tile");

    private final String value;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    Placement(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries<Placement> getEntries() {
        return entries;
    }
}
