/*
 * Re-exports the shop's service-state and tile string resource ids from resources.R as constants,
 * some under shorter names.
 */
package discovery;

import resources.R;

/**
 * String resource ids of the shop's service states and tiles, by name.
 */
public final class DiscoveryStrings {

    public static final int pickup_not_available_button = R.string.pickup_not_available_button;
    public static final int pickup_not_available_description = R.string.pickup_not_available_description;
    /**
     * The history and time-slot constants drop the shop_tiles_ prefix of their resources.
     */
    public static final int history_title = R.string.shop_tiles_history_title;
    public static final int history_subtitle = R.string.shop_tiles_history_subtitle;
    public static final int time_slot_default_subtitle = R.string.shop_tiles_time_slot_default_subtitle;

    /**
     * Private, so the class only holds constants and is never instantiated.
     */
    private DiscoveryStrings() {
    }
}
