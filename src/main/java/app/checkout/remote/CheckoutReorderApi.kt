/*
 * Declares the Retrofit endpoint that posts a reorder body to the reorder-basket path and returns
 * the raw HTTP response, which carries no decoded payload.
 */
package app.checkout.remote

import de.mineto.app.repository.shop.checkout.remote.model.CreateReorderPostBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

@Deprecated(
    message = "Will be replaced with New Mobile Gateway",
    replaceWith = ReplaceWith("de.mineto.app.repository.shop.checkout.remote.CheckoutRemoteSource")
)
interface CheckoutReorderApi {
    @POST("/api/v3/checkout/reorder-basket")
    suspend fun reorderBasket(@Body createOrderBody: CreateReorderPostBody): Response<Unit>
}
