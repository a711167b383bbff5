/*
 * Lists the analytics event kinds, each with a fixed snake_case identifier returned by getId;
 * getEntries exposes all constants in declaration order.
 */
package app.analytics3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TrackingEventType {
    ADDED_ITEM_TO_CART("added_item_to_cart"),
    CHANGED_ORDER("changed_order"),
    CONFIRMED_ORDER("confirmed_order"),
    EMPTIED_CART("emptied_cart"),
    VISITED_ITEM("visited_item"),
    VISITED_PAGE("visited_page");

    private final String id;

    /**
     * Built once at class load from values(), so getEntries hands back the same read-only list on
     * every call.
     */
    private static final EnumEntries<TrackingEventType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    TrackingEventType(String id) {
        this.id = id;
    }

    public final String getId() {
        return this.id;
    }

    public static EnumEntries<TrackingEventType> getEntries() {
        return $ENTRIES;
    }
}
