/*
 * Lists three ways a JSON array may be laid out. getEntries returns an immutable list built once
 * from values().
 */
package app.json;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ArrayFormat {

    WHITESPACE_SEPARATED,

    ARRAY_WRAPPED,

    AUTO_DETECT;

    private static final EnumEntries<ArrayFormat> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ArrayFormat> getEntries() {
        return ENTRIES;
    }
}
