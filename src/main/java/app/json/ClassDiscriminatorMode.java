/*
 * Lists three modes for where a class discriminator is written. getEntries returns a list built
 * once from values().
 */
package app.json;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ClassDiscriminatorMode {

    NONE,
    ALL_JSON_OBJECTS,
    POLYMORPHIC;

    private static final EnumEntries<ClassDiscriminatorMode> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ClassDiscriminatorMode> getEntries() {
        return ENTRIES;
    }
}
