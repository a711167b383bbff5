/*
 * Exposes string resource ids as Java constants for the dock's widgets; each field holds an id,
 * and the text itself is read through a Context. Field names come in two styles: some equal their
 * resource's name, others are camel-case aliases of a snake_case resource, often one with a dock_
 * prefix.
 */
package resourceids;

import resources.R;

/**
 * Strings of the dock's widgets; each constant is the id of the string resource of the same name.
 */
public final class DockStrings {

    public static final int no_service_selected = R.string.no_service_selected;
    /**
     * The talvo rix tile's fields are camel-case aliases of the snake_case resources.
     */
    public static final int talvoRixTileTitle = R.string.talvo_rix_tile_title;
    public static final int talvoRixTileDescription = R.string.talvo_rix_tile_description;
    /**
     * The four coupons-for-clubs fields keep their resource names; the target URL is a string
     * resource too, read like any other text.
     */
    public static final int dock_coupons_for_clubs_title_text = R.string.dock_coupons_for_clubs_title_text;
    public static final int dock_coupons_for_clubs_subtitle_text = R.string.dock_coupons_for_clubs_subtitle_text;
    public static final int dock_coupons_for_clubs_target_url = R.string.dock_coupons_for_clubs_target_url;
    public static final int dock_coupons_for_clubs_image_description = R.string.dock_coupons_for_clubs_image_description;
    /**
     * From here the fields drop the dock_ prefix and use camel case, so minOrderValue is
     * dock_min_order_value.
     */
    public static final int minOrderValue = R.string.dock_min_order_value;
    public static final int minOrderValueMissing = R.string.dock_min_order_value_missing;
    /**
     * Delivery and pickup each have a matching set of title, subtitle, description and action.
     */
    public static final int deliveryNotAvailableTitle = R.string.dock_delivery_not_available_title;
    public static final int deliveryNotAvailableSubtitle = R.string.dock_delivery_not_available_subtitle;
    public static final int deliveryNotAvailableDescription = R.string.dock_delivery_not_available_description;
    public static final int deliveryNotAvailableAction = R.string.dock_delivery_not_available_action;
    public static final int pickupNotAvailableTitle = R.string.dock_pickup_not_available_title;
    public static final int pickupNotAvailableSubtitle = R.string.dock_pickup_not_available_subtitle;
    public static final int pickupNotAvailableDescription = R.string.dock_pickup_not_available_description;
    public static final int pickupNotAvailableAction = R.string.dock_pickup_not_available_action;
    public static final int extrasCounterFormat = R.string.dock_extras_counter_format;
    /**
     * Here the resource itself is named in camel case, matching the field.
     */
    public static final int shoppingListExtrasCounter = R.string.shoppingListExtrasCounter;
}
