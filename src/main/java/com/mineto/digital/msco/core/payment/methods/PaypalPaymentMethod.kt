/*
 * A PayPal payment method that differs from PaymentMethod only by its PayPal card background
 * image.
 */
package com.mineto.digital.msco.core.payment.methods

import com.mineto.digital.msco.core.networking.payment.methods.response.PaymentMethodResponse
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider

data class PaypalPaymentMethod(val paymentMethodResponse: PaymentMethodResponse) :
    PaymentMethod(paymentMethodResponse) {

    /**
     * The resource id is looked up again on every read.
     */
    override val background: Int? get() {
        return MscoImageProvider.instance.getImageResId(MscoImage.CARD_BACKGROUND_PAYPAL)
    }
}
