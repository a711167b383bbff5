/*
 * Home screen tabs, each carrying a fixed integer code exposed through getValue; the codes run
 * consecutively from 1200107 to 1200113 in declaration order.
 */
package ui.home;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HomeTab {
    START_PAGE(1200107),
    OFFERS(1200108),
    LOYALTY_CENTER(1200109),
    SHOP_OVERVIEW(1200110),
    RECIPES(1200111),
    HANDOUT_ON_START_PAGE(1200112),
    HANDOUT_ON_OFFERS_PAGE(1200113);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Set once in the constructor and never changed afterwards.
     */
    private final int value;

    HomeTab(int i) {
        this.value = i;
    }

    public static EnumEntries<HomeTab> getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }
}
