package resources

/**
 * The delivery info sheet's icons (deliveryinfo.DeliveryInfoList), as drawable resource ids.
 */
object PainterResources {
    val truck: Int = R.drawable.ic_truck
    val cursor: Int = R.drawable.ic_delivery_info_cursor
}
