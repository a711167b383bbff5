package app.main.navigation

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import address.AddressOpenedFrom
import app.address.navigation.AddressNavigation
import app.loyalty.reorder.ReorderNavigator
import app.market.DeliveryMode
import app.market.ShopPhase
import app.navigation.coupon.RouteNavigation
import app.navigation3.PaymentNavigator
import app.placeholder.ServiceSelectionNavigation
import app.timeslot.model.TimeSlot
import checkoutnavigation.CheckoutSuccessParams
import de.mineto.app.R
import navigation2.CheckoutNavigator
import service.EntryPoint
import zenbevio.navigation.EbonNavigator

/**
 * The pages the delivery checkout in views (DeliveryCheckoutFragment) opens, each through the
 * navigator of the tree that holds its destination.
 */
class DeliveryTimeslotNavigator(private val navController: NavController) {

    /**
     * The time slot selection, opened from the checkout. The screen reads the reservation itself, so
     * [selected] (the slot reserved now, null while none is) goes along only as the reason to open it.
     */
    fun select(@Suppress("UNUSED_PARAMETER") selected: TimeSlot?) =
        EbonNavigator(navController).navigateToTimeSlot(ShopPhase.CHECKOUT)
}

class DeliveryCheckoutPagesNavigator(private val navController: NavController) {

    fun openPaymentMethods() = PaymentNavigator(navController).openPaymentSelection(EntryPoint.CHECKOUT, null)

    fun openSuccess(params: CheckoutSuccessParams) = CheckoutNavigator(navController).navigateCheckoutSuccess(params)

    fun openCart() = ReorderNavigator(navController).navigateToReorder()

    /** The payment selection with the checkout's chosen payment (its method, the cash method and the basket). */
    fun openPaymentDetails(cashPaymentMethodId: String, selectedPaymentMethodId: String, shoppingListId: String?) {
        if (navController.graph.findNode(R.id.paymentSelection) != null) {
            navController.navigate(
                R.id.paymentSelection,
                bundleOf(
                    PaymentNavigator.ENTRY_POINT_KEY to EntryPoint.CHECKOUT.name,
                    CASH_PAYMENT_METHOD_ID_KEY to cashPaymentMethodId,
                    SELECTED_PAYMENT_METHOD_ID_KEY to selectedPaymentMethodId,
                    SHOPPING_LIST_ID_KEY to shoppingListId,
                ),
            )
        }
    }

    companion object {
        const val CASH_PAYMENT_METHOD_ID_KEY = "BUNDLE_KEY_PAYMENT_CASH_PAYMENT_METHOD_ID"
        const val SELECTED_PAYMENT_METHOD_ID_KEY = "BUNDLE_KEY_PAYMENT_SELECTED_PAYMENT_METHOD_ID"
        const val SHOPPING_LIST_ID_KEY = "BUNDLE_KEY_PAYMENT_SHOPPING_LIST_ID"
    }
}

class ZipCodeNavigator(private val navController: NavController) {

    /** The delivery area (zip code) selection, opened from the checkout. */
    fun zipCodeSelection() = ServiceSelectionNavigation(navController)
        .openService(DeliveryMode.DELIVERY, ServiceSelectionNavigation.ServiceSelectionOrigin.CHECKOUT)
}

class CheckoutAddressNavigator(private val navController: NavController) {

    /** The invoice address form. */
    fun invoiceAddress() = AddressNavigation(navController).navigateToEInvoiceInfo(AddressOpenedFrom.CHECKOUT)

    /** The checkout's list of delivery addresses. */
    fun deliveryAddressList() = AddressNavigation(navController).navigateToCheckoutAddress(AddressOpenedFrom.CHECKOUT, null)
}

class ShoppingListNavigator(private val navController: NavController) {

    /** The shopping list; [singleTop] keeps a list already on top from opening twice. */
    fun open(singleTop: Boolean) {
        if (singleTop) {
            navController.navigate(R.id.shopping_list_container, null, NavOptions.Builder().setLaunchSingleTop(true).build())
        } else {
            RouteNavigation(navController).navigateToList()
        }
    }
}
