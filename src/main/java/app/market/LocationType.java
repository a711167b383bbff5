/*
 * Declares eight location types, each fixing at construction whether it counts as a POI: DRIVE,
 * POINT, STATION and TRUCK do, the other four do not, and getEntries returns one shared
 * EnumEntries list.
 */
package app.market;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LocationType {
    DRIVE(true),
    DRIVE_IN(false),
    PICKUP_BOX(false),
    PICKUP_SERVICE(false),
    POINT(true),
    STATION(true),
    TRUCK(true),
    UNKNOWN(false);

    /**
     * Set once per constant by the constructor and read through isPoi; it cannot change
     * afterwards.
     */
    private final boolean isPoi;

    private static final EnumEntries<LocationType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LocationType> getEntries() {
        return entries;
    }

    public final boolean isPoi() {
        return this.isPoi;
    }

    LocationType(boolean isPoi) {
        this.isPoi = isPoi;
    }
}
