/*
 * Adapts an address remote data source to the repository.AddressRepository contract: each method
 * makes one suspend call on the remote and returns a TransferResult. Some methods hand back the
 * remote result unchanged. Others, on Success, cast the untyped data to a remote model and map it
 * to app types through the mapping extension functions. A Failure is rebuilt with the same status
 * and error, and an exception thrown while casting or mapping is passed to
 * TransferResult.fromException, so that step never throws to the caller. The class keeps no state
 * beyond the remote reference.
 */
package app.shop.address3

import address.ShopAddressResult
import address.ShopAddressResult.ShopCustomerAddress
import app.address.mapping.keyOf
import app.address.mapping.toRemoteRequestBody
import app.address.mapping.toShopCustomerAddress
import app.address.mapping.toSuggestion
import app.address.mapping.toSupportedCountry
import app.concurrent2.fromException
import app.concurrent2.success
import app.dispatchers.TransferResult
import de.mineto.app.repository.shop.address.model.RemoteShopAddressSuggestion
import de.mineto.app.repository.shop.address.model.RemoteShopCustomerAddress
import de.mineto.app.repository.shop.address.model.RemoteShopCustomerAddressResponse
import de.mineto.app.repository.shop.address.model.RemoteSupportedCountry
import app.shop.address2.AddressRepository as ShopAddressRemoteDataSource

class ShopAddressRepository(
    private val remote: ShopAddressRemoteDataSource
) : repository.AddressRepository {

    /**
     * Returns the remote result as is, with no mapping.
     */
    override suspend fun getCountries(): TransferResult = remote.clearAddress()

    override suspend fun getSupportedCountries(): TransferResult =
        when (val result = remote.syncAddresses()) {
            is TransferResult.Success -> try {
                // Generic element types are erased at runtime, so this cast checks only that data
                // is a List; a wrong element type fails inside map below, still within the try,
                // and null or non-list data throws here and is caught too.
                val response = result.data as List<RemoteSupportedCountry>;
                TransferResult.success(response.map { it.toSupportedCountry() })
            } catch (e: Exception) {
                // Any cast or mapping exception becomes the returned result instead of escaping
                // the suspend call.
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }

    /**
     * Maps the single RemoteShopCustomerAddress returned for this externalId into the app model.
     */
    override suspend fun getCustomerAddress(externalId: String): TransferResult =
        when (val result = remote.deleteAddress(externalId)) {
            is TransferResult.Success -> try {
                val response = result.data as RemoteShopCustomerAddress
                TransferResult.success(
                    response.toShopCustomerAddress()
                )
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }

    /**
     * Sends the same "*" and "DeliveryAddress" arguments as getDefaultDeliveryAddress; only the
     * handling of the response differs.
     */
    override suspend fun getDeliveryAddresses(): TransferResult =
        when (val result = remote.replaceAddress("*", "DeliveryAddress")) {
            is TransferResult.Success -> try {
                val response = result.data as RemoteShopCustomerAddressResponse
                // A null deliveryAddresses list yields a success with an empty list, not a
                // Failure.
                TransferResult.success(
                    response.deliveryAddresses?.map { it.toShopCustomerAddress() } ?: emptyList()
                )
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }

    override suspend fun getAddressSuggestions(address: ShopCustomerAddress): TransferResult {
        // The remote lookup is keyed by the value keyOf derives from the address, not by a request
        // body.
        val id = address.keyOf()
        return when (val result = remote.fetchShopAddress(id)) {
            is TransferResult.Success -> try {
                val response = result.data as List<RemoteShopAddressSuggestion>
                TransferResult.success(
                    response.map { it.toSuggestion() }
                )
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }

    override suspend fun getDefaultDeliveryAddress(): TransferResult =
        when (val result = remote.replaceAddress("*", "DeliveryAddress")) {
            is TransferResult.Success -> try {
                val response = result.data as RemoteShopCustomerAddressResponse
                // Picks the first entry with isDefault set: for [A(false), B(true), C(true)] the
                // result is B; with no default or a null list, the success carries null.
                TransferResult.success(
                    response.deliveryAddresses?.firstOrNull { it.isDefault }
                        ?.let { it.toShopCustomerAddress() }
                )
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }

    override suspend fun getInvoiceAddress(): TransferResult =
        when (val result = remote.replaceAddress("*", "InvoiceAddress")) {
            is TransferResult.Success -> try {
                val response = result.data as RemoteShopCustomerAddressResponse
                // A missing invoiceAddress becomes a success carrying
                // ShopAddressResult.AddressNotAdded, which keeps it apart from a transport
                // Failure.
                TransferResult.success(
                    response.invoiceAddress?.let { it.toShopCustomerAddress() }
                        ?: ShopAddressResult.AddressNotAdded
                )
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }

    /**
     * Returns the remote result unmapped, unlike getCustomerAddress, which maps the data for its
     * externalId.
     */
    override suspend fun getAddressDetails(externalId: String): TransferResult =
        remote.loadAddress(externalId)

    /**
     * The app model is turned into a request body before sending, and the returned
     * RemoteShopCustomerAddress is mapped back, so the caller gets the saved address in app form.
     */
    override suspend fun saveAddress(address: ShopCustomerAddress): TransferResult =
        when (val result = remote.saveAddress(address.toRemoteRequestBody())) {
            is TransferResult.Success -> try {
                val response = result.data as RemoteShopCustomerAddress
                TransferResult.success(
                    response.toShopCustomerAddress()
                )
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }

            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }

    /**
     * Builds the body the same way as saveAddress, but returns the remote result without mapping
     * it.
     */
    override suspend fun updateAddress(externalId: String, address: ShopCustomerAddress): TransferResult =
        remote.updateAddress(externalId, address.toRemoteRequestBody())

    /**
     * This and removeByName pass their argument straight to the remote and return its result
     * unchanged.
     */
    override suspend fun getAddressesByType(type: String): TransferResult =
        remote.fetchAddress(type)

    override suspend fun removeByName(name: String): TransferResult = remote.removeAddress(name)

    companion object
}
