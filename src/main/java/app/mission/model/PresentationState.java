/*
 * Four presentation states in declared order; getEntries hands back one EnumEntries list built
 * from values() at class load, shared by every caller.
 */
package app.mission.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PresentationState {
    NOT_REACHED,
    ACTIVE,
    FINISHED_PREVIOUS,
    FINISHED_LATEST;

    private static final EnumEntries<PresentationState> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PresentationState> getEntries() {
        return ENTRIES;
    }
}
