/*
 * Declares the payment HTTP endpoints: listing, adding, deleting and choosing a primary payment
 * method, starting, running and cancelling a payment, and reading order status, order lists,
 * invoices, validation and payment actions. Each function returns an unexecuted Call that the
 * caller must enqueue or execute. Endpoints taking prefix build their path from the caller's value
 * followed by the fixed segment.
 */
package com.lorrilix.core.networking.payment

import com.lorrilix.core.networking.payment.methods.request.AddPaymentRequest
import com.lorrilix.core.networking.payment.methods.request.PaymentMethodRequest
import com.lorrilix.core.networking.payment.methods.response.PaymentMethodsResponse
import com.lorrilix.core.networking.payment.request.DoPaymentRequest
import com.lorrilix.core.networking.payment.request.InitPaymentRequest
import com.lorrilix.core.networking.payment.response.DoPaymentResponse
import com.lorrilix.core.networking.payment.response.InitPaymentResponse
import com.lorrilix.core.networking.payment.response.OrderListResponse
import com.lorrilix.core.networking.payment.response.OrderResponse
import com.lorrilix.core.networking.payment.response.OrderValidationResponse
import com.lorrilix.core.networking.payment.response.PaymentActionResponse
import com.lorrilix.core.networking.payment.response.PaymentRedirectResponse
import com.lorrilix.core.networking.site.ScanExitCodeCheckoutRequest

import retrofit.Call

import http.Body
import http.DELETE
import http.GET
import http.Headers
import http.POST
import http.Path
import http.Query

import okhttp.ResponseBody

/**
 * Service interface for the payment apis
 *
 * The implementation is generated based on the
 * annotations and types of the interface functions
 */
internal interface PaymentRestService {
    @Headers(
        "Content-Type: application/json"
    )
    @POST("payment-methods/list")
    fun getPaymentMethods(@Body paymentMethodRequest: PaymentMethodRequest): Call<PaymentMethodsResponse>

    @Headers(
        "Content-Type: application/json"
    )
    @DELETE("payment-methods/delete/{id}")
    fun deletePaymentMethod(@Path("id") paymentMethodId: String): Call<ResponseBody>

    @Headers(
        "Content-Type: application/json"
    )
    @POST("payment-methods/set-primary/{id}")
    fun setPrimaryPaymentMethod(@Path("id") paymentMethodId: String): Call<ResponseBody>

    @Headers(
        "Content-Type: application/json"
    )
    @POST("payment-methods/add")
    fun addPaymentMethod(@Body addPaymentRequest: AddPaymentRequest): Call<PaymentRedirectResponse>

    /**
     * Only this call and initPayment send X-Timeout, with 30 and 15, so the payment step carries
     * the larger value.
     */
    @Headers(
        "X-Timeout: 30",
        "Content-Type: application/json"
    )
    @POST("payment/do")
    fun doPayment(@Body doPaymentRequest: DoPaymentRequest): Call<DoPaymentResponse>

    @Headers(
        "Content-Type: application/json"
    )
    /**
     * With encoded = true, prefix is inserted unescaped, so "shop/" yields
     * shop/payment/exitcodescan; no separator is added, so a non-empty prefix needs its own
     * trailing slash.
     */
    @POST("{prefix}payment/exitcodescan")
    fun validateExitCodeScanCheckout(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Body request: ScanExitCodeCheckoutRequest
    ): Call<PaymentActionResponse>

    @Headers(
        "X-Timeout: 15",
        "Content-Type: application/json"
    )
    @POST("payment/init")
    fun initPayment(@Body initPaymentRequest: InitPaymentRequest): Call<InitPaymentResponse>

    /**
     * Cancellation uses GET with the transaction id as its only input, so there is no request
     * body.
     */
    @GET("payment/cancel/{transactionId}")
    @Headers(
        "Content-Type: application/json"
    )
    fun cancelPayment(@Path("transactionId") transactionId: String): Call<ResponseBody>

    /**
     * Returns the order status as an OrderResponse; unlike the other endpoints here, it declares
     * no headers.
     */
    @GET("payment/status/{transactionId}")
    fun loadOrderDetails(@Path("transactionId") transactionId: String): Call<OrderResponse>

    @GET("{prefix}payment/orders")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * from and to are sent as query parameters, so from=0 and to=20 gives
     * {prefix}payment/orders?from=0&to=20.
     */
    fun getOrders(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Query("from") from: Int,
        @Query("to") to: Int
    ): Call<OrderListResponse>

    @GET("{prefix}invoice/{transactionId}")
    @Headers(
        "Content-Type: application/pdf",
        "Accept: application/pdf"
    )
    /**
     * Returns the raw PDF bytes as a ResponseBody, which the caller must read and close.
     */
    fun getInvoice(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path("transactionId") transactionId: String
    ): Call<ResponseBody>

    @GET("{prefix}invoice/exists/{transactionId}")
    @Headers(
        "Content-Type: application/pdf",
        "Accept: application/pdf"
    )
    /**
     * Calls the exists variant of the invoice path; the answer comes back as a raw ResponseBody
     * with no typed model.
     */
    fun checkInvoiceAvailable(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path("transactionId") transactionId: String
    ): Call<ResponseBody>

    @GET("{prefix}payment/order/validation/{transactionId}")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    fun getOrderValidation(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path("transactionId") transactionId: String
    ): Call<OrderValidationResponse>

    @GET("{prefix}payment/action")
    @Headers(
        "Content-Type: application/json"
    )
    /**
     * transactionId is appended to the query unescaped, so the caller must pass an already
     * URL-encoded value.
     */
    fun getPaymentAction(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Query("transactionId", encoded = true) transactionId: String
    ): Call<PaymentActionResponse>
}
