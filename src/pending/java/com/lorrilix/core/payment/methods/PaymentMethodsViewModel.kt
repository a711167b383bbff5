/*
 * Exposes the repository's payment method list as LiveData and forwards user actions to the
 * repository obtained from PaymentRepositoryProvider. Those actions are delete, set primary and
 * refresh. Constructing the view model starts a fetch, so observers of paymentMethods receive
 * whatever the repository posts to its LiveData.
 */
package com.lorrilix.core.payment.methods

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.lorrilix.core.payment.PaymentRepository
import com.lorrilix.core.payment.PaymentRepositoryProvider
import com.lorrilix.core.support.livedata.ActionLiveData
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceStatus

class PaymentMethodsViewModel : ViewModel() {

    val paymentMethods: LiveData<Resource<List<PaymentMethod>>>

    /**
     * One-shot action stream. It only ever carries failed delete results.
     */
    val deletePaymentMethodAction: ActionLiveData<Resource<Unit>> = ActionLiveData()

    init {
        // Holds the repository's own LiveData rather than a copy, so the fetch on the next line
        // updates it directly.
        paymentMethods = PaymentRepositoryProvider.getRepository().paymentMethods
        PaymentRepositoryProvider.getRepository().fetchPaymentMethods()
    }

    fun deletePaymentMethod(paymentMethod: PaymentMethod) {
        PaymentRepositoryProvider.getRepository().deletePaymentMethod(paymentMethod.id, object : PaymentRepository.DeletePaymentMethodCallback {
            override fun onDeletePaymentMethodComplete(response: Resource<Unit>) {
                // Only ERROR responses are forwarded to the UI. A response with any other status
                // produces no action.
                if (response.status == ResourceStatus.ERROR) {
                    deletePaymentMethodAction.sendAction(response)
                }
            }
        })
    }

    fun savePrimaryPaymentMethod(paymentMethod: PaymentMethod) {
        PaymentRepositoryProvider.getRepository().savePrimaryPaymentOption(paymentMethod.id)
    }

    fun pullPaymentMethods() {
        PaymentRepositoryProvider.getRepository().fetchPaymentMethods()
    }
}
