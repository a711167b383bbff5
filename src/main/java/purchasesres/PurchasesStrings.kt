package purchasesres

import de.mineto.app.purchases.R

/** The texts of the order details' service type row (OrderServiceTypeInfoView). */
object PurchasesStrings {
    val deliveryTitle = R.string.order_detail_service_delivery_title
    val deliverySubtitle = R.string.order_detail_service_delivery_subtitle
    val pickupTitle = R.string.order_detail_service_pickup_title
    val pickupSubtitle = R.string.order_detail_service_pickup_subtitle
}
