/*
 * Declares the Retrofit endpoints for payments: starting and completing a payment, cancelling it,
 * reading order status, order lists and invoices, managing saved payment methods, age verification
 * and exit-code checkout. Each method only builds a Call, so nothing is sent until the caller
 * executes or enqueues it. Endpoints returning ResponseBody hand back the raw body, which the
 * caller must close. Paths are relative to the base URL of the Retrofit instance that creates this
 * service.
 */
package com.mineto.digital.msco.core.networking.payment

import com.mineto.digital.msco.core.networking.payment.methods.request.AddPaymentRequest
import com.mineto.digital.msco.core.networking.payment.methods.request.PaymentMethodRequest
import com.mineto.digital.msco.core.networking.payment.methods.response.PaymentMethodsResponse
import com.mineto.digital.msco.core.networking.payment.request.DoPaymentRequest
import com.mineto.digital.msco.core.networking.payment.request.InitPaymentRequest
import com.mineto.digital.msco.core.networking.payment.request.VerifyAgeRequestBody
import com.mineto.digital.msco.core.networking.payment.response.DoPaymentResponse
import com.mineto.digital.msco.core.networking.payment.response.InitPaymentResponse
import com.mineto.digital.msco.core.networking.payment.response.OrderListResponse
import com.mineto.digital.msco.core.networking.payment.response.OrderResponse
import com.mineto.digital.msco.core.networking.payment.response.PaymentActionResponse
import com.mineto.digital.msco.core.networking.payment.response.PaymentRedirectResponse
import com.mineto.digital.msco.core.networking.site.ScanExitCodeCheckoutRequest

import okhttp3.ResponseBody

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PaymentRestService {

    /**
     * Sends a custom X-Timeout header with value 15 beside the JSON body; doPayment sends 30 the
     * same way.
     */
    @POST("payment/init")
    @Headers("X-Timeout: 15", "Content-Type: application/json")
    fun initPayment(@Body initPaymentRequest: InitPaymentRequest): Call<InitPaymentResponse>

    @POST("payment/do")
    @Headers("X-Timeout: 30", "Content-Type: application/json")
    fun doPayment(@Body doPaymentRequest: DoPaymentRequest) : Call<DoPaymentResponse>

    @GET("payment/cancel/{transactionId}")
    @Headers("Content-Type: application/json")
    fun cancelPayment(@Path("transactionId") transactionId: String): Call<ResponseBody>

    @GET("payment/status/{transactionId}")
    fun loadOrderDetails(@Path("transactionId") transactionId: String): Call<OrderResponse>

    /**
     * encoded = true inserts prefix verbatim, slashes included, and the template puts nothing
     * between it and "payment", so "" gives "payment/orders" and "shop/" gives
     * "shop/payment/orders"; the same holds for every {prefix} endpoint.
     */
    @GET("{prefix}payment/orders")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getOrders(@Path("prefix", encoded = true) prefix: String, @Query("from") from: Int, @Query("to") to: Int): Call<OrderListResponse>

    /**
     * The result is the raw body, so the caller must work out availability from the response
     * itself.
     */
    @GET("{prefix}invoice/exists/{transactionId}")
    @Headers(
            "Content-Type: application/pdf",
            "Accept: application/pdf")
    fun checkInvoiceAvailable(@Path("prefix", encoded = true) prefix: String, @Path("transactionId") transactionId: String): Call<ResponseBody>

    @GET("{prefix}invoice/{transactionId}")
    @Headers(
            "Content-Type: application/pdf",
            "Accept: application/pdf")
    fun getInvoice(@Path("prefix", encoded = true) prefix: String, @Path("transactionId") transactionId: String): Call<ResponseBody>

    @GET("{prefix}payment/action")
    @Headers("Content-Type: application/json")
    fun getPaymentAction(
            @Path("prefix", encoded = true) prefix: String,
            @Query("transactionId", encoded = true) transactionId: String,
            @Query("paymentMethodId", encoded = true) paymentMethodId: String,
            @Query("paymentMethodType", encoded = true) paymentMethodType: String
    ): Call<PaymentActionResponse>

    @POST("payment-methods/list")
    @Headers("Content-Type: application/json")
    fun getPaymentMethods(@Body paymentMethodRequest: PaymentMethodRequest): Call<PaymentMethodsResponse>

    @POST("payment-methods/add")
    @Headers("Content-Type: application/json")
    fun addPaymentMethod(@Body addPaymentRequest: AddPaymentRequest): Call<PaymentRedirectResponse>

    /**
     * paymentMethodId fills the {id} segment and, unlike the prefix parameters, is percent-encoded
     * by Retrofit.
     */
    @DELETE("payment-methods/delete/{id}")
    @Headers("Content-Type: application/json")
    fun deletePaymentMethod(@Path("id") paymentMethodId: String): Call<ResponseBody>

    @POST("payment-methods/set-primary/{id}")
    @Headers("Content-Type: application/json")
    fun setPrimaryPaymentMethod(@Path("id") paymentMethodId: String): Call<ResponseBody>

    @Headers("Content-Type: application/json")
    @POST("ageverification/verify")
    fun verifyAge(@Body body: VerifyAgeRequestBody): Call<ResponseBody>

    /**
     * Returns the same PaymentActionResponse type as getPaymentAction.
     */
    @POST("{prefix}payment/exitcodescan")
    @Headers("Content-Type: application/json")
    fun validateExitCodeScanCheckout(@Path("prefix", encoded = true) prefix: String, @Body request: ScanExitCodeCheckoutRequest): Call<PaymentActionResponse>
}
