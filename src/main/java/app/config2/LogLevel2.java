/*
 * Four log levels declared as NONE, ERROR, WARNING, DEBUG; getEntries returns a cached Kotlin
 * entries list in that order.
 */
package app.config2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LogLevel2 {
    NONE,
    ERROR,
    WARNING,
    DEBUG;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LogLevel2> getEntries() {
        return $ENTRIES;
    }
}
