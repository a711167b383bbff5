/*
 * Declares the internal contract for payment back-end operations: starting and executing a
 * payment, cancelling it, managing stored payment methods and loading a transaction's order. Each
 * operation returns nothing and reports its outcome later through its own single-method callback,
 * whose argument is wrapped in a Resource. Cancel, set-primary and delete results carry only a
 * ResponseContent, while the others carry typed responses.
 */
package com.lorrilix.core.payment

import com.lorrilix.core.cart.CartItem
import com.lorrilix.core.networking.base.request.PromotionRequest
import com.lorrilix.core.networking.payment.methods.request.AddPaymentRequest
import com.lorrilix.core.networking.payment.methods.request.PaymentMethodRequest
import com.lorrilix.core.networking.payment.methods.response.PaymentMethodsResponse
import com.lorrilix.core.networking.payment.request.DoPaymentRequest
import com.lorrilix.core.networking.payment.response.DoPaymentResponse
import com.lorrilix.core.networking.payment.response.InitPaymentResponse
import com.lorrilix.core.networking.payment.response.OrderResponse
import com.lorrilix.core.networking.payment.response.PaymentRedirectResponse
import com.lorrilix.util.resource.Resource
import http.ResponseContent

internal interface PaymentProvider {
    interface InitPaymentCallback {
        fun onInitPaymentComplete(initPaymentInfo: Resource<InitPaymentResponse>)
    }
    interface DoPaymentCallback {
        fun onDoPaymentComplete(doPaymentResponse: Resource<DoPaymentResponse>)
    }
    interface CancelPaymentCallback {
        fun onCancelPaymentComplete(cancelPaymentResponse: Resource<ResponseContent>)
    }
    interface PaymentMethodsCallback {
        fun onPaymentMethodsComplete(paymentMethods: Resource<PaymentMethodsResponse>)
    }
    interface AddPaymentMethodCallback {
        fun onAddPaymentMethodComplete(paymentRedirectResponse: Resource<PaymentRedirectResponse>)
    }
    interface PrimaryPaymentMethodCallback {
        fun onPrimaryPaymentMethodComplete(primaryPaymentMethodResponse: Resource<ResponseContent>)
    }
    interface DeletePaymentMethodCallback {
        fun onDeletePaymentMethodComplete(response: Resource<ResponseContent>)
    }
    interface TransactionCallback {
        fun onOrderLoaded(orderResponse: Resource<OrderResponse>)
    }

    /**
     * Starts a payment for the given cart items and promotions on one site; the nonce and site id
     * are passed as plain strings and the result arrives through InitPaymentCallback.
     */
    fun initPayment(
        cartItems: List<CartItem>,
        promotions: List<PromotionRequest>,
        validationNonce: String,
        siteId: String,
        callback: InitPaymentCallback
    )
    fun doPayment(doPaymentRequest: DoPaymentRequest, callback: DoPaymentCallback)
    /**
     * Takes no payment identifier; only the callback is passed.
     */
    fun cancelPayment(callback: CancelPaymentCallback)
    fun getPaymentMethods(paymentMethodRequest: PaymentMethodRequest, callback: PaymentMethodsCallback)
    fun addPaymentMethod(addPaymentRequest: AddPaymentRequest, callback: AddPaymentMethodCallback)
    /**
     * Both calls below identify the stored payment method only by its id string.
     */
    fun savePrimaryPaymentOption(paymentMethodId: String, callback: PrimaryPaymentMethodCallback)
    fun deletePaymentOption(paymentMethodId: String, callback: DeletePaymentMethodCallback)
    /**
     * Loads the order for a transaction id and hands it to TransactionCallback.onOrderLoaded.
     */
    fun transactionDetails(transactionId: String, callback: TransactionCallback)
}
