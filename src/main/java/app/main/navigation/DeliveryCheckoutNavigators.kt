package app.main.navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import address.AddressOpenedFrom
import app.address.navigation.AddressNavigation
import app.market.DeliveryMode
import app.navigation.coupon.RouteNavigation
import app.placeholder.ServiceSelectionNavigation
import de.mineto.app.R

/**
 * The pages the delivery checkout in views (DeliveryCheckoutFragment) opens besides the time slot
 * and checkout pages, each through the navigator of the tree that holds its destination.
 */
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
