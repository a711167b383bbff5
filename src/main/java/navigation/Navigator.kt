package navigation

import address.AddressId
import address.AddressOpenedFrom
import androidx.navigation.NavController
import app.address.navigation.AddressNavigation

/** Navigation from the delivery address selection (addresslist/view/DeliveryAddressListFragment). */
class Navigator(private val navController: NavController) {

    class Addresses(private val navController: NavController) {

        /** Opens the delivery address form, empty or with the address of [addressId]. */
        fun navigateToDeliveryAddressForm(isCheckout: Boolean, addressId: AddressId? = null) {
            AddressNavigation(navController).navigateToDeliveryAddress(
                isFirstAddress = false,
                addressOpenedFrom = if (isCheckout) AddressOpenedFrom.CHECKOUT else AddressOpenedFrom.SIDE_DRAWER,
                deliveryAddressId = addressId?.value,
            )
        }
    }

    fun addresses() = Addresses(navController)

    fun back() {
        navController.navigateUp()
    }
}
