/*
 * Retrofit interface for the customer address endpoints of the gateway: creating, listing,
 * reading, updating and deleting addresses, plus the supported countries and address suggestions.
 * Each suspend call returns a Retrofit Response, so an HTTP error arrives as an unsuccessful
 * response rather than an exception, and the caller must check isSuccessful and the body. Paths
 * are relative to the base URL of the Retrofit instance.
 */
package app.shop.address2

import de.mineto.app.repository.shop.address.model.RemoteShopAddressRequestBody
import de.mineto.app.repository.shop.address.model.RemoteShopAddressSuggestion
import de.mineto.app.repository.shop.address.model.RemoteShopCustomerAddress
import de.mineto.app.repository.shop.address.model.RemoteShopCustomerAddressResponse
import de.mineto.app.repository.shop.address.model.RemoteSupportedCountry
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The gateway's customer addresses, as AddressRepository in this package calls them (member names
 * as that caller gives them; what each answers as app.shop.address3.ShopAddressRepository reads it).
 */
interface AddressRemoteSource {

    /**
     * POSTs the request body as a new address; the answer is parsed as a single address.
     */
    @POST("api/customer/addresses")
    suspend fun saveAddress(@Body body: RemoteShopAddressRequestBody): Response<RemoteShopCustomerAddress>

    /**
     * Lists the customer's addresses filtered by the addressType query parameter.
     */
    @GET("api/customer/addresses")
    suspend fun fetchAddress(@Query("addressType") addressType: String): Response<RemoteShopCustomerAddressResponse>

    @GET("api/customer/addresses/{addressId}")
    suspend fun loadAddress(@Path("addressId") addressId: String): Response<RemoteShopCustomerAddress>

    /**
     * A GET of the supported countries, the same request as syncAddresses.
     */
    @GET("api/customer/countries")
    suspend fun clearAddress(): Response<List<RemoteSupportedCountry>>

    /**
     * The same list endpoint as fetchAddress, with a customerId query parameter added.
     */
    @GET("api/customer/addresses")
    suspend fun replaceAddress(
        @Query("customerId") customerId: String,
        @Query("addressType") addressType: String
    ): Response<RemoteShopCustomerAddressResponse>

    /**
     * A GET of one address by id, the same request as loadAddress.
     */
    @GET("api/customer/addresses/{addressId}")
    suspend fun deleteAddress(@Path("addressId") addressId: String): Response<RemoteShopCustomerAddress>

    /**
     * The only DELETE here; Response<Unit> carries no body, so only the status matters.
     */
    @DELETE("api/customer/addresses/{addressId}")
    suspend fun removeAddress(@Path("addressId") addressId: String): Response<Unit>

    /**
     * The free-text address goes in as a query parameter, so Retrofit URL-encodes it.
     */
    @GET("api/customer/address-suggestions")
    suspend fun fetchShopAddress(@Query("address") address: String): Response<List<RemoteShopAddressSuggestion>>

    @GET("api/customer/countries")
    suspend fun syncAddresses(): Response<List<RemoteSupportedCountry>>

    /**
     * PUTs the body onto the address at addressId; the answer is parsed as a single address.
     */
    @PUT("api/customer/addresses/{addressId}")
    suspend fun updateAddress(
        @Path("addressId") addressId: String,
        @Body body: RemoteShopAddressRequestBody
    ): Response<RemoteShopCustomerAddress>
}
