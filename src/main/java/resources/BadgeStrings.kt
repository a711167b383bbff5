package resources

/**
 * String ids of the shop overview's top bar (service indication) and search bar.
 */
object BadgeStrings {
    val pickupLabel: Int = R.string.shop_service_pickup_label
    val deliveryLabel: Int = R.string.shop_service_delivery_label
    val noTimeSlot: Int = R.string.shop_service_no_time_slot
    val searchHint: Int = R.string.shop_search_bar_hint
    val searchIconDescription: Int = R.string.shop_search_bar_icon_description
}
