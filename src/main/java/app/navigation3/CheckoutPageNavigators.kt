package app.navigation3

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import de.mineto.app.R
import service.EntryPoint

/**
 * The pages the checkout screen opens besides its own graph: the customer support and the payment
 * selection. Their destinations come into the graphs with their screens; until a screen is there,
 * the call leaves the checkout as it is.
 */
private fun NavController.openPage(destinationId: Int, arguments: Bundle? = null) {
    if (graph.findNode(destinationId) != null) {
        navigate(destinationId, arguments)
    }
}

class SupportNavigator(private val navController: NavController) {
    fun open() = navController.openPage(R.id.support)

    fun openWithReason(reason: String) = navController.openPage(R.id.support, bundleOf(REASON_KEY to reason))

    fun openWithOrder(orderId: String) = navController.openPage(R.id.support, bundleOf(ORDER_ID_KEY to orderId))

    fun openWithSaleOrder(saleOrderId: String) =
        navController.openPage(R.id.support, bundleOf(SALE_ORDER_ID_KEY to saleOrderId))

    companion object {
        const val REASON_KEY = "BUNDLE_KEY_SUPPORT_REASON"
        const val ORDER_ID_KEY = "BUNDLE_KEY_SUPPORT_ORDER_ID"
        const val SALE_ORDER_ID_KEY = "BUNDLE_KEY_SUPPORT_SALE_ORDER_ID"
    }
}

class PaymentNavigator(private val navController: NavController) {
    /** The entry point and the checkout's delivery address go along as the selection's arguments. */
    fun openPaymentSelection(entryPoint: EntryPoint, deliveryAddressId: String?) =
        navController.openPage(
            R.id.paymentSelection,
            bundleOf(ENTRY_POINT_KEY to entryPoint.name, DELIVERY_ADDRESS_ID_KEY to deliveryAddressId),
        )

    companion object {
        const val ENTRY_POINT_KEY = "BUNDLE_KEY_PAYMENT_ENTRY_POINT"
        const val DELIVERY_ADDRESS_ID_KEY = "BUNDLE_KEY_PAYMENT_DELIVERY_ADDRESS_ID"
    }
}
