/*
 * Lets the payment methods screen load, refresh and delete payment methods and mark one as
 * primary, all through the shared repository from PaymentRepositoryProvider. Creating the view
 * model triggers a fetch, and the list is read from the repository's paymentMethods.
 */
package com.mineto.digital.msco.core.payment.methods

import androidx.lifecycle.ViewModel
import com.mineto.digital.msco.core.payment.PaymentRepositoryProvider
import com.mineto.digital.msco.core.support.livedata.ActionLiveData
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceStatus

class PaymentMethodsViewModel : ViewModel() {

    /**
     * Emits only failed deletion results, each as a one-off action.
     */
    val deletePaymentMethodAction = ActionLiveData<Resource<*>>()
    val paymentMethods = PaymentRepositoryProvider.repository.paymentMethods

    init {
        PaymentRepositoryProvider.repository.fetchPaymentMethods()
    }

    fun deletePaymentMethod(paymentMethod: PaymentMethod) {
        PaymentRepositoryProvider.repository.deletePaymentMethod(paymentMethod.id) { paymentMethodDeletionResponse ->
            if (paymentMethodDeletionResponse.status == ResourceStatus.ERROR) {
                deletePaymentMethodAction.sendAction(paymentMethodDeletionResponse)
            }
        }
    }

    /**
     * Nothing is reported back to the view model from this call.
     */
    fun savePrimaryPaymentMethod(paymentMethod: PaymentMethod) {
        PaymentRepositoryProvider.repository.savePrimaryPaymentOption(paymentMethodId = paymentMethod.id)
    }

    /**
     * Runs the same fetch as at creation, for a manual refresh.
     */
    fun pullPaymentMethods() {
        PaymentRepositoryProvider.repository.fetchPaymentMethods()
    }
}
