/*
 * Lists the three image kinds a load can target (drawable, bitmap or GIF), with a cached
 * EnumEntries view of them.
 */
package app.imageload;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImageType {
    DRAWABLE,
    BITMAP,
    GIF;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ImageType> getEntries() {
        return $ENTRIES;
    }
}
