/*
 * Lists the home tabs, each paired with a fixed lowercase string that getValue returns. getEntries
 * hands back an EnumEntries list of the constants, built once at class load in declaration order.
 */
package navigation4;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HomeTab {

    OFFERS("offers"),

    PERKS("perks"),

    RECIPES("recipes"),

    SHOP("shop"),

    START("start");

    private final String value;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    HomeTab(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries<HomeTab> getEntries() {
        return entries;
    }
}
