/*
 * Two layer values, FIRST_LAYER and NONE; getEntries returns a cached Kotlin entries list in
 * declaration order.
 */
package app.config2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Layer {
    FIRST_LAYER,
    NONE;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Layer> getEntries() {
        return $ENTRIES;
    }
}
