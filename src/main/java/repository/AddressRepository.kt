package repository

import address.ShopAddressResult.ShopCustomerAddress
import app.dispatchers.TransferResult

/**
 * The customer's shop addresses (delivery addresses and the invoice address), the countries an
 * address can be in, and suggestions for an address typed in. Implemented by
 * app.shop.address3.ShopAddressRepository.
 */
interface AddressRepository {

    suspend fun getCountries(): TransferResult

    suspend fun getSupportedCountries(): TransferResult

    suspend fun getCustomerAddress(externalId: String): TransferResult

    suspend fun getDeliveryAddresses(): TransferResult

    suspend fun getAddressSuggestions(address: ShopCustomerAddress): TransferResult

    suspend fun getDefaultDeliveryAddress(): TransferResult

    suspend fun getInvoiceAddress(): TransferResult

    suspend fun getAddressDetails(externalId: String): TransferResult

    suspend fun saveAddress(address: ShopCustomerAddress): TransferResult

    suspend fun updateAddress(externalId: String, address: ShopCustomerAddress): TransferResult

    suspend fun getAddressesByType(type: String): TransferResult

    /** Deletes the customer's address of that id. */
    suspend fun removeByName(name: String): TransferResult
}
