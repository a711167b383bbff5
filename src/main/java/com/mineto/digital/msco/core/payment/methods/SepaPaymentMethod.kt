/*
 * Maps a SEPA payment-method response onto the PaymentMethod properties that the list adapter
 * reads: logo, titles and masked IBAN. Each string is resolved through ContextProvider's context
 * at every read. details is cast to SepaDetailResponse, so any other details type throws
 * ClassCastException whenever the masked IBAN is needed.
 */
package com.mineto.digital.msco.core.payment.methods

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.networking.payment.methods.SepaDetailResponse
import com.mineto.digital.msco.core.networking.payment.methods.response.PaymentMethodResponse
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider
import com.mineto.digital.msco.util.util.ContextProvider

data class SepaPaymentMethod(
    val paymentMethodResponse: PaymentMethodResponse,
) : PaymentMethod(paymentMethodResponse) {

    /**
     * Always the SEPA logo. The adapter uses it only when base64ImageString is null and the id is
     * non-zero.
     */
    override val imageResource: Int
        get() {
            return MscoImageProvider.instance.getImageResId(MscoImage.LOGO_SEPA)
        }

    override val instaTitle: String
        get() {
            // An addable entry gets the generic SEPA label; an existing one gets the title string
            // formatted with its masked IBAN.
            return if (paymentMethodResponse.addable) {
                ContextProvider.getContext().getString(R.string.sc_payment_type_sepa)
            } else {
                ContextProvider.getContext().getString(
                    R.string.sc_sepa_payment_method_title,
                    (paymentMethodResponse.details as SepaDetailResponse).maskedIBAN
                )
            }
        }
    override val maskedPan: String?
        get() {
            // The masked IBAN serves as the card number only for recurring methods. For any other
            // method, null leaves the adapter's mask text empty.
            return if (paymentMethodResponse.recurring) {
                (paymentMethodResponse.details as SepaDetailResponse).maskedIBAN
            } else {
                null
            }
        }
    /**
     * Same rule as instaTitle; changing only one of them makes the two titles differ.
     */
    override val title: String
        get() {
            return if (paymentMethodResponse.addable) {
                ContextProvider.getContext().getString(R.string.sc_payment_type_sepa)
            } else {
                ContextProvider.getContext().getString(
                    R.string.sc_sepa_payment_method_title,
                    (paymentMethodResponse.details as SepaDetailResponse).maskedIBAN
                )
            }
        }
}
