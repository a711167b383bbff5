/*
 * Packs the arguments of each address, checkout-address and e-invoice screen into a Bundle under
 * fixed string keys and navigates the wrapped NavController to that screen's destination id. The
 * companion holds those ids and the readers the target screens use to get arguments back out. A
 * key written here and the key read in the companion must match exactly, or the reader finds
 * nothing. popBack and popToCheckout leave the flow again, and buildNavGraph inflates the address
 * graph that holds these destinations.
 */
package app.address.navigation

import address.AddressOpenedFrom
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import app.logging2.Logger2
import app.click.debounce.putEnum
import navigation.destination.DestinationNavigator
import navigation2.CheckoutNavigator
import app.navigation3.AppNavigator

/**
 * Holds no state of its own, so every call acts directly on the shared back stack of the given
 * controller.
 */
class AddressNavigation(
    private val navController: NavController
) {

    fun navigateToDeliveryAddress(
        isFirstAddress: Boolean,
        addressOpenedFrom: AddressOpenedFrom,
        deliveryAddressId: String? = null,
        navigationFlow: NavigationFlow = NavigationFlow.DEFAULT,
    ) {
        val bundle = Bundle().apply {
            // A null id is stored as a null value under the key, not left out.
            putString("DELIVERY_ADDRESS_ID", deliveryAddressId)
            putEnum("KEY_ADDRESS_OPENED_FROM", addressOpenedFrom)
            putBoolean("IS_FIRST_ADDRESS", isFirstAddress)
            putEnum("NAVIGATION_FLOW", navigationFlow)
        }

        navController.navigate(deliveryAddressRoute, bundle)
    }

    fun navigateToCheckoutAddress(
        addressOpenedFrom: AddressOpenedFrom,
        deliveryAddressId: String?
    ) {
        val bundle = Bundle().apply {
            putEnum("KEY_ADDRESS_OPENED_FROM", addressOpenedFrom)
            // This flow stores the id under a different key than navigateToDeliveryAddress, so the
            // two target screens must each read their own key.
            putString("CHECKOUT_SELECTED_DELIVERY_ADDRESS", deliveryAddressId)
        }
        navController.navigate(
            checkoutAddressRoute,
            bundle
        )
    }

    fun navigateToEInvoiceInfo(
        addressOpenedFrom: AddressOpenedFrom,
        showEInvoiceInfoDialog: Boolean = false,
    ) {
        val bundle = Bundle().apply {
            putEnum("KEY_ADDRESS_OPENED_FROM", addressOpenedFrom)
            putBoolean("SHOW_E_INVOICE_INFO_DIALOG", showEInvoiceInfoDialog)
        }
        navController.navigate(
            eInvoiceInfoRoute,
            bundle
        )
    }

    /**
     * Pops one entry if the back stack held more than one entry before the call; otherwise pops back
     * to the checkout destination if it is in the back stack, else to the default destination.
     * @return the result of the pop on the [NavController]
     */
    fun popBack(backStackSizeBeforeCall: Int): Boolean {
        // For example, a size of 3 pops one entry, while a size of 1 pops back to a fixed target
        // instead of emptying the stack.
        return if (backStackSizeBeforeCall > 1) {
            navController.popBackStack()
        } else {
            val navigateDestinationId =
                if (AppNavigator.navigateSafely(navController, CheckoutNavigator.getCheckoutRouteId())) CheckoutNavigator.getCheckoutRouteId() else DestinationNavigator.destinationId
            // Passing false keeps the target destination itself on the stack, so it becomes the
            // visible screen.
            navController.popBackStack(navigateDestinationId, false)
        }
    }

    fun popToCheckout() {
        navController.navigate(popCheckoutRoute)
    }

    /**
     * Passed as an enum argument to the delivery address screen, with DEFAULT used when the caller
     * gives none.
     */
    enum class NavigationFlow {
        EDIT_PHONE_NUMBER, DEFAULT
    }

    companion object {

        private val popCheckoutRoute = NavDestinationIds.popToCheckout
        private val eInvoiceInfoRoute = NavDestinationIds.eInvoiceInfo
        private val checkoutAddressRoute = NavDestinationIds.checkoutAddress
        private val deliveryAddressRoute = NavDestinationIds.deliveryAddress

        /**
         * Reads the stored name as a string and maps it back by enum constant name. A null bundle,
         * a missing key and an unknown name all end in the IllegalStateException. An unknown name
         * is first logged and turned into null so that it reaches that throw.
         */
        fun extractAddressOpenedFrom(bundle: Bundle?): AddressOpenedFrom {
            return bundle?.getString("KEY_ADDRESS_OPENED_FROM")?.let { addressOpenedFromName ->
                try {
                    enumValueOf<AddressOpenedFrom>(addressOpenedFromName)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError(
                        "Could not retrieve $addressOpenedFromName from Enum ${AddressOpenedFrom::class.simpleName} transfered via a Bundle.",
                        e
                    )
                    null
                }
            } ?: throw IllegalStateException("Navigation without AddressOpenedFrom is not allowed. Please add a AddressOpenedFrom from source address ")
        }

        fun shouldShowEInvoiceInfo(bundle: Bundle?): Boolean {
            // A null bundle or a missing key yields false, matching the default of
            // navigateToEInvoiceInfo.
            return bundle?.getBoolean("SHOW_E_INVOICE_INFO_DIALOG") ?: false
        }

        fun buildNavGraph(navInflater: NavInflater): NavGraph {
            return navInflater.inflate(NavGraphIds.addressGraph)
        }
    }
}
