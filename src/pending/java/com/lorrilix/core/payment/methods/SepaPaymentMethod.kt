/*
 * Builds the icon, titles and masked account text for a SEPA payment method from its server
 * response. The addable flag picks the title: a generic SEPA label when addable, otherwise a
 * formatted title holding the masked IBAN from the details. maskedPan is null unless the response
 * is recurring.
 */
package com.lorrilix.core.payment.methods

import com.lorrilix.core.networking.payment.methods.SepaDetailResponse
import com.lorrilix.core.networking.payment.methods.response.PaymentMethodResponse
import com.lorrilix.util.util.ContextProvider
import resources.DrawableResources
import resources.StringResources

data class SepaPaymentMethod(val paymentMethodResponse: PaymentMethodResponse) :
    PaymentMethod(paymentMethodResponse) {

    override val imageResource
        get() = DrawableResources.sc_payment_sepa

    override val title
        get() =
            if (paymentMethodResponse.addable)
                ContextProvider.context.getString(StringResources.sc_payment_type_sepa)
            else {
                // The cast throws ClassCastException when details is not a SepaDetailResponse, so
                // a non-addable response must carry SEPA details.
                val details = paymentMethodResponse.details as SepaDetailResponse
                ContextProvider.context.getString(StringResources.sc_payment_method_title, details.maskedIBAN)
            }

    /**
     * Gives the same result as title, with the branches in the opposite order.
     */
    override val instaTitle
        get() =
            if (!paymentMethodResponse.addable) {
                val details = paymentMethodResponse.details as SepaDetailResponse
                ContextProvider.context.getString(StringResources.sc_payment_method_title, details.maskedIBAN)
            }
            else ContextProvider.context.getString(StringResources.sc_payment_type_sepa)

    override val maskedPan
        get() =
            if (!paymentMethodResponse.recurring) null
            else (paymentMethodResponse.details as SepaDetailResponse).maskedIBAN
}
