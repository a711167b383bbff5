/*
 * Declares a Retrofit interface in which each suspend method is one HTTP call on checkout
 * resources under /api/checkouts. startCheckout and startOrderModification post to fixed paths,
 * and every other call puts its checkoutId into the URL path. Most calls return the updated
 * checkout as RemoteCheckoutResponse. Each result comes wrapped in a Retrofit Response, so a
 * non-2xx status does not throw here, and callers must check the status and body themselves.
 */
package app.checkout.remote

import de.mineto.app.remote.response.RemoteEmptyGatewayResponse
import de.mineto.app.repository.basket.common.model.CheckoutAdditionalDataRequestBody
import de.mineto.app.repository.basket.common.model.GetBasketRequestBody
import de.mineto.app.repository.basket.common.model.PatchCheckoutAddressRequestBody
import de.mineto.app.repository.basket.common.model.PatchCheckoutTimeSlotRequestBody
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCheckoutResponse
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCreateOrderResponse
import de.mineto.app.repository.shop.checkout.remote.model.RemoteStartOrderModifyResponse
import de.mineto.app.repository.shop.checkout.remote.model.StartOrderModifyRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface CheckoutApi {
    /**
     * Posts to the collection path with no id, unlike the calls below, which all address one
     * checkout by checkoutId.
     */
    @POST("/api/checkouts")
    suspend fun startCheckout(@Body body: GetBasketRequestBody): Response<RemoteCheckoutResponse>

    /**
     * This call and the two PATCH calls after it each change one part of an existing checkout: its
     * additional data, its address or its time slot. Each returns the whole checkout response.
     */
    @PATCH("/api/checkouts/{checkoutId}/additionals")
    suspend fun updateAdditionalData(
            @Path("checkoutId") checkoutId: String,
            @Body
            body: CheckoutAdditionalDataRequestBody
    ): Response<RemoteCheckoutResponse>

    @PATCH("/api/checkouts/{checkoutId}/addresses")
    suspend fun updateAddress(
            @Path("checkoutId") checkoutId: String,
            @Body
            body: PatchCheckoutAddressRequestBody
    ): Response<RemoteCheckoutResponse>

    @PATCH("/api/checkouts/{checkoutId}/timeslots")
    suspend fun updateTimeSlot(
            @Path("checkoutId") checkoutId: String,
            @Body
            body: PatchCheckoutTimeSlotRequestBody
    ): Response<RemoteCheckoutResponse>

    /**
     * Confirmation and substitution send the same GetBasketRequestBody type that startCheckout
     * uses.
     */
    @POST("/api/checkouts/{checkoutId}/confirmations")
    suspend fun confirmCheckout(
            @Path("checkoutId") checkoutId: String,
            @Body body: GetBasketRequestBody
    ): Response<RemoteCheckoutResponse>

    @POST("/api/checkouts/{checkoutId}/substitution")
    suspend fun substituteProducts(
            @Path("checkoutId") checkoutId: String,
            @Body body: GetBasketRequestBody
    ): Response<RemoteCheckoutResponse>

    /**
     * Sends no request body and returns an order-specific response type instead of the checkout.
     */
    @POST("/api/checkouts/{checkoutId}/orders")
    suspend fun createOrder(
        @Path("checkoutId") checkoutId: String
    ): Response<RemoteCreateOrderResponse>

    /**
     * Returns the empty gateway response type, so the caller gets only the status and no checkout
     * data.
     */
    @DELETE("/api/checkouts/{checkoutId}/order-modifications")
    suspend fun cancelOrderModification(
        @Path("checkoutId") checkoutId: String
    ): Response<RemoteEmptyGatewayResponse>

    /**
     * The path has no checkoutId segment, so the target is identified only through the request
     * body.
     */
    @POST("/api/checkouts/order-modifications")
    suspend fun startOrderModification(
      @Body
      startOrderModifyRequestBody: StartOrderModifyRequestBody
    ): Response<RemoteStartOrderModifyResponse>
}
