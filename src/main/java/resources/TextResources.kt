package resources

/**
 * String ids of the delivery info sheet (deliveryinfo.DeliveryInfoList).
 */
object TextResources {
    val firstTitle: Int = R.string.delivery_info_first_title
    val firstDescription: Int = R.string.delivery_info_first_description
    val secondTitle: Int = R.string.delivery_info_second_title
    val secondDescription: Int = R.string.delivery_info_second_description
}
