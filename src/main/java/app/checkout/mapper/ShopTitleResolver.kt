/*
 * Works out the phone number state for checkout. resolvePhoneNumberState runs on the injected
 * dispatcher. When a number is required, it tries sources in a fixed order and returns on the
 * first non-null hit: the order's delivery and invoice addresses, the profile store's locale, the
 * checkout's saved addresses, then the repository's default delivery address. If none of these
 * yields a number the state is undefined, and if the option is off it is gone.
 */
package app.checkout.mapper

import address.ShopAddressResult
import app.checkout.model.CheckoutData
import app.checkout.model.CheckoutState
import app.concurrent2.failure
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore
import repository.AddressRepository

class ShopTitleResolver(
    private val dispatcher: CoroutineDispatcher,
    private val shopState: UserProfileStore,
    private val repository: AddressRepository,
) {
    /**
     * Only ShopCustomerAddress entries are checked. A null list, no match or a missing telephone
     * number all give null.
     */
    private fun List<Any>?.findMatchingPhoneNumber(
        predicate: (ShopAddressResult.ShopCustomerAddress) -> Boolean,
    ): String? =
        this?.filterIsInstance<ShopAddressResult.ShopCustomerAddress>()
            ?.firstOrNull(predicate)?.telephoneNumber?.value

    private suspend fun fetchPhoneNumberFromRepository(): String? {
        val result = repository.getDefaultDeliveryAddress()
        // A Failure result becomes AddressNotAdded, so a failed fetch gives null instead of an error.
        val address = try {
            when (result) {
                is TransferResult.Success -> result.data
                is TransferResult.Failure -> ShopAddressResult.AddressNotAdded
            }
        } catch (e: Exception) {
            TransferResult.failure(e)
            ShopAddressResult.AddressNotAdded
        }
        // Results that are not customer addresses, such as AddressNotAdded, give null through the
        // safe cast.
        return (address as? ShopAddressResult.ShopCustomerAddress)?.telephoneNumber?.value
    }

    suspend fun CheckoutData.resolvePhoneNumberState(): CheckoutState.PhoneNumberState =
        withContext(dispatcher) {
            if (options.phoneNumberRequired.not()) {
                return@withContext CheckoutState.PhoneNumberState.GonePhoneNumberState
            }

            // The first number found wins: order addresses, stored value, saved addresses, repository.
            orderDetails?.deliveryAddress?.phoneNumber?.let {
                return@withContext CheckoutState.PhoneNumberState.DefinedPhoneNumberState(it)
            }
            orderDetails?.invoiceAddress?.phoneNumber?.let {
                return@withContext CheckoutState.PhoneNumberState.DefinedPhoneNumberState(it)
            }

            shopState.locale?.let {
                return@withContext CheckoutState.PhoneNumberState.DefinedPhoneNumberState(it)
            }

            // A default delivery address is preferred. Otherwise the first non-delivery address in
            // list order is used.
            addresses.findMatchingPhoneNumber { it.isDeliveryAddress && it.isDefault }?.let {
                return@withContext CheckoutState.PhoneNumberState.DefinedPhoneNumberState(it)
            }
            addresses.findMatchingPhoneNumber { it.isDeliveryAddress.not() }?.let {
                return@withContext CheckoutState.PhoneNumberState.DefinedPhoneNumberState(it)
            }

            // The repository is queried only when every local source came up empty.
            val repositoryPhoneNumber = fetchPhoneNumberFromRepository()
            if (repositoryPhoneNumber == null) {
                CheckoutState.PhoneNumberState.UndefinedPhoneNumberState
            } else {
                CheckoutState.PhoneNumberState.DefinedPhoneNumberState(repositoryPhoneNumber)
            }
        }
}
