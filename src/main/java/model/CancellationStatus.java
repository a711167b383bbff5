/*
 * Lists seven cancellation states. getEntries returns all constants in declaration order, built
 * once from values() when the class initializes.
 */
package model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CancellationStatus {
    BLOCKED,
    NOT_AVAILABLE,
    NOT_POSSIBLE,
    IN_PROGRESS,
    REFUNDABLE_RECURRING,
    REFUNDABLE_FIRST_TIME,
    UNKNOWN;

    private static final EnumEntries<CancellationStatus> $ENTRIES;

    public static EnumEntries<CancellationStatus> getEntries() {
        return $ENTRIES;
    }

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
