/*
 * Declares the HTTP calls for listing payment options, setting a checkout's payment method and
 * removing a stored credit card or bank account. It is a Retrofit interface whose suspend
 * functions return the raw Response, so callers can inspect the status and error body themselves.
 */
package app.payment

import de.mineto.app.remote.response.RemoteEmptyGatewayResponse
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCheckoutResponse
import de.mineto.app.repository.shop.checkout.remote.model.RemotePaymentOptionsResponse
import de.mineto.app.repository.shop.payment.remote.model.RemotePatchPaymentMethodRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface PaymentRemoteSource {
    /**
     * Map entries become query parameters exactly as given: with encoded = true, keys and values
     * must already be URL-encoded, because Retrofit will not encode them again.
     */
    @GET("/api/payment-options")
    suspend fun fetchPaymentOptions(
        @QueryMap(encoded = true) paymentOptionsParams: Map<String, String>
    ): Response<RemotePaymentOptionsResponse>

    @PATCH("/api/checkouts/{checkoutId}/payments")
    suspend fun patchPaymentMethod(
        @Path("checkoutId") checkoutId: String,
        @Body patchPaymentMethodRequest: RemotePatchPaymentMethodRequestBody
    ): Response<RemoteCheckoutResponse>

    @DELETE("/api/customers/creditcards/{creditCardId}")
    suspend fun deleteCreditCard(
        @Path("creditCardId") creditCardId: String
    ): Response<RemoteEmptyGatewayResponse>

    @DELETE("/api/customers/bankaccounts/{bankAccountId}")
    suspend fun deleteBankAccount(
        @Path("bankAccountId") bankAccountId: String
    ): Response<RemoteEmptyGatewayResponse>
}
