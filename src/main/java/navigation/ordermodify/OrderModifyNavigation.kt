/*
 * Wraps a NavController to open an order-modify destination, an alternate destination or a back
 * destination. Both order-modify calls pass the order data under the bundle key
 * "ORDER_DETAILS_KEY", which requireOrderDetails in the companion reads back. The companion also
 * inflates the order-modify graph. It provides Fragment extensions that send and receive a Boolean
 * cancel flag under one shared request key.
 */
package navigation.ordermodify

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import de.mineto.app.navigation.ordermodify.model.ParcelableStartOrderModifyData
import androidx.core.os.bundleOf
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds

class OrderModifyNavigation(private val navController: NavController) {

    fun navigateToOrderModify(orderDetails: ParcelableStartOrderModifyData) {
        navController.navigate(
            orderModifyDestinationId,
            bundleOf("ORDER_DETAILS_KEY" to orderDetails)
        )
    }

    fun navigateBack() {
        // Navigates to a fixed destination ID instead of calling popBackStack, and passes no
        // arguments.
        navController.navigate(backDestinationId)
    }

    fun navigateToOrderModifyAlt(orderDetails: ParcelableStartOrderModifyData) {
        navController.navigate(
            orderModifyAltDestinationId,
            bundleOf("ORDER_DETAILS_KEY" to orderDetails)
        )
    }

    companion object {
        private val orderModifyGraphId = NavGraphIds.orderModifyGraph
        private val orderModifyDestinationId = NavDestinationIds.orderModifyDestination
        private val orderModifyAltDestinationId: Int = NavDestinationIds.orderModifyAltDestination
        private val backDestinationId = NavDestinationIds.backDestination
        fun orderModifyGraph(navInflater: NavInflater): NavGraph =
            navInflater.inflate(orderModifyGraphId)

        /**
         * Throws IllegalStateException through error() when the Bundle is null or holds no
         * parcelable under the key.
         */
        fun requireOrderDetails(args: Bundle?): ParcelableStartOrderModifyData =
            args?.getParcelable("ORDER_DETAILS_KEY")
                ?: error("Missing required argument: OrderDetails")

        /**
         * The request key here must match the one in setCancelResultListener for the flag to
         * arrive.
         */
        fun Fragment.setCancelResult(shouldCancel: Boolean) =
            setFragmentResult(
                "CANCEL_ORDER_MODIFY_DIALOG_RESULT_KEY",
                bundleOf("KEY_IS_ORDER_MODIFY_CANCELED" to shouldCancel)
            )

        /**
         * Reads the flag with getBoolean, so a result bundle without the key yields false.
         */
        fun Fragment.setCancelResultListener(
            resultAction: (Boolean) -> Unit
        ) =
            setFragmentResultListener(
                "CANCEL_ORDER_MODIFY_DIALOG_RESULT_KEY"
            ) { _, bundle -> resultAction(bundle.getBoolean("KEY_IS_ORDER_MODIFY_CANCELED")) }
    }
}
