package resources

/**
 * Drawable ids of the shop overview's service indication: the icon of the selected service and the
 * trailing icon of its button.
 */
object BadgeIcons {
    val pickupIcon: Int = R.drawable.ic_car
    val deliveryIcon: Int = R.drawable.ic_truck
    val trailingIcon: Int = R.drawable.ic_shop_service_trailing
}
