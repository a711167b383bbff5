package com.mineto.digital.msco.core.payment

import com.mineto.digital.msco.core.cart.CartItem
import com.mineto.digital.msco.core.networking.base.request.PromotionRequest
import com.mineto.digital.msco.core.networking.payment.methods.request.AddPaymentRequest
import com.mineto.digital.msco.core.networking.payment.methods.request.PaymentMethodRequest
import com.mineto.digital.msco.core.networking.payment.methods.response.PaymentMethodsResponse
import com.mineto.digital.msco.core.networking.payment.request.DoPaymentRequest
import com.mineto.digital.msco.core.networking.payment.response.DoPaymentResponse
import com.mineto.digital.msco.core.networking.payment.response.InitPaymentResponse
import com.mineto.digital.msco.core.networking.payment.response.OrderResponse
import com.mineto.digital.msco.core.networking.payment.response.PaymentRedirectResponse
import com.mineto.digital.msco.util.resource.Resource

import okhttp3.ResponseBody

/**
 * A Payment Provider Interface for handling payment processes.
 */
interface PaymentProvider {

    /**
     * Method which loads available payment methods
     *
     * @param paymentMethodRequest Payment method request data
     * @param callback Result async callback
     */
    fun getPaymentMethods(
        paymentMethodRequest: PaymentMethodRequest,
        callback: PaymentMethodsCallback
    )

    /**
     * Method which adds a Payment method to the cart.
     *
     * @param addPaymentRequest a Add Payment Method Request instance
     * @param callback a callback triggers when a method has been added to the cart
     */
    fun addPaymentMethod(
        addPaymentRequest: AddPaymentRequest,
        callback: AddPaymentMethodCallback
    )

    /**
     * Method for starting a payment process
     *
     * @param cartItems list of items in cart
     * @param promotions optional promotionRequests that may be applied to the shopping cart.
     * @param callback callback for payment init
     */
    fun initPayment(
        cartItems: List<CartItem>,
        promotions: List<PromotionRequest>,
        validationNonce: String?,
        siteId: String,
        callback: InitPaymentCallback
    )

    /**
     * Requests removal of the payment option with this id. The outcome arrives through the
     * callback, not as a return value.
     */
    fun deletePaymentOption(
        paymentMethodId: String,
        callback: DeletePaymentMethodCallback
    )

    /**
     * Marks the payment option with this id as primary. Success or failure is delivered to
     * PrimaryPaymentMethodCallback.
     */
    fun savePrimaryPaymentOption(
        paymentMethodId: String,
        callback: PrimaryPaymentMethodCallback
    )

    /**
     * Loads the order for a finished transaction id. The result reaches
     * TransactionCallback.onOrderLoaded wrapped in a Resource.
     */
    fun transactionDetails(
        transactionId: String,
        callback: TransactionCallback
    )

    /**
     * Method for sending the transaction to Payment Provider
     *
     * @param doPaymentRequest data for payment transaction
     * @param callback callback result for payment response
     */
    fun doPayment(
        doPaymentRequest: DoPaymentRequest,
        callback: DoPaymentCallback
    )

    /**
     * Method for sending a payment cancellation request to Payment Provider.
     *
     * @param callback callback result for payment response
     */
    fun cancelPayment(
        callback: CancelPaymentCallback
    )

    /**
     * Callback for add payment method
     */
    interface AddPaymentMethodCallback {
        /**
         * called when payment method has been added to the cart
         *
         * @param paymentRedirectResponse response of successfully added payment method
         */
        fun onAddPaymentMethodComplete(paymentRedirectResponse: Resource<PaymentRedirectResponse>)
    }

    /**
     * Callback for delete payment method
     */
    interface DeletePaymentMethodCallback {
        /**
         * Called once the deletion request finishes. The Resource wraps the outcome, so callers
         * must handle the failure case as well as success.
         */
        fun onDeletePaymentMethodComplete(response: Resource<ResponseBody>)
    }

    /**
     * Callback for primary payment method
     */
    interface PrimaryPaymentMethodCallback {
        /**
         * Called once the primary-option request finishes. As with deletion, the Resource may hold
         * a failure rather than a result.
         */
        fun onPrimaryPaymentMethodComplete(primaryPaymentMethodResponse: Resource<ResponseBody>)
    }

    /**
     * Callback for transaction completion
     */
    interface TransactionCallback {
        /**
         * Delivers the order for the id given to transactionDetails. A failed load comes through
         * this same method.
         */
        fun onOrderLoaded(orderResponse: Resource<OrderResponse>)
    }

    /**
     * Callback for payment method request
     */
    interface PaymentMethodsCallback {
        /**
         * called when payment methods are available and parsed
         *
         * @param paymentMethods response of payment methods
         */
        fun onPaymentMethodsComplete(paymentMethods: Resource<PaymentMethodsResponse>)
    }

    /**
     * Callback for payment request
     */
    interface InitPaymentCallback {
        /**
         * Called when payment data are prepared
         *
         * @param initPaymentInfo required data to do the payment
         */
        fun onInitPaymentComplete(initPaymentInfo: Resource<InitPaymentResponse>)
    }

    /**
     * Callback for do payment request
     */
    interface DoPaymentCallback {
        /**
         * Called when payment has been executed
         *
         * @param doPaymentResponse payment response
         */
        fun onDoPaymentComplete(doPaymentResponse: Resource<DoPaymentResponse>)
    }

    /**
     * Callback for cancel payment request
     */
    interface CancelPaymentCallback {
        /**
         * Called when payment has been cancelled (or cancellation failed)
         *
         * @param cancelPaymentResponse cancel payment response
         */
        fun onCancelPaymentComplete(cancelPaymentResponse: Resource<ResponseBody>)
    }
}
