/*
 * Declares five fulfillment types and wraps values() once, when the class loads, into a Kotlin
 * EnumEntries list that getEntries hands out.
 */
package app.market;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FulfillmentType {
    DELIVERY,
    PICKUP,
    MLS,
    POI,
    UNKNOWN;

    private static final EnumEntries<FulfillmentType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FulfillmentType> getEntries() {
        return entries;
    }
}
