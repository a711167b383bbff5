/*
 * Names two consent layers, each carrying a fixed int read through getValue, 1 for FIRST_LAYER and
 * 2 for SECOND_LAYER; getEntries returns an EnumEntries list built once from values().
 */
package consent.tcf;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConsentLayer {
    FIRST_LAYER(1),
    SECOND_LAYER(2);

    private final int value;

    private static final EnumEntries entries;

    static {
        ConsentLayer[] constants = values();
        entries = EnumEntriesKt.enumEntries(constants);
    }

    public static EnumEntries<ConsentLayer> getEntries() {
        return entries;
    }

    private ConsentLayer(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
