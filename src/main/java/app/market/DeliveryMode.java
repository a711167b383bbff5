/*
 * Declares three delivery modes and builds their values() once into a Kotlin EnumEntries list that
 * getEntries returns.
 */
package app.market;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeliveryMode {
    PICKUP,
    DELIVERY,
    UNKNOWN;

    private static final EnumEntries<DeliveryMode> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DeliveryMode> getEntries() {
        return entries;
    }
}
