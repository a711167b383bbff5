/*
 * Four layout variants, each mapped by toPredefinedUIVariant to the ConsentPreset constant of the
 * same name; getEntries returns a Kotlin EnumEntries list of the constants, built once from
 * values() in the static initializer.
 */
package app.consent.model;

import app.consent.ConsentPreset;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LayoutVariant {
    SHEET,
    FULL,
    POPUP_BOTTOM,
    POPUP_CENTER;

    private static final EnumEntries<LayoutVariant> $ENTRIES;

    public static EnumEntries<LayoutVariant> getEntries() {
        return $ENTRIES;
    }

    /**
     * The mapping is one-to-one by name, e.g. POPUP_CENTER yields ConsentPreset.POPUP_CENTER; a
     * constant added here without a case reaches the default and throws
     * NoWhenBranchMatchedException.
     */
    public final ConsentPreset toPredefinedUIVariant() {
        ConsentPreset variant;
        switch (this) {
            case FULL:
                variant = ConsentPreset.FULL;
                break;

            case SHEET:
                variant = ConsentPreset.SHEET;
                break;

            case POPUP_BOTTOM:
                variant = ConsentPreset.POPUP_BOTTOM;
                break;

            case POPUP_CENTER:
                variant = ConsentPreset.POPUP_CENTER;
                break;

            default:
                throw new NoWhenBranchMatchedException();
        }

        return variant;
    }

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
