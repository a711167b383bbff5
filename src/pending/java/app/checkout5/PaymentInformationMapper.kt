package app.checkout5

import app.checkout.model.CheckoutSettings
import app.mappers.PaymentMethodTypeMapper
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCheckoutOptions
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCheckoutPaymentInformation

class PaymentInformationMapper(
    private val methodTypeMapper: PaymentMethodTypeMapper
) {

    fun toPaymentInformation(
        information: RemoteCheckoutPaymentInformation?,
        options: RemoteCheckoutOptions
    ): CheckoutSettings.PaymentInformation {
        // information may be null. The payment option and both saved data fields are then null,
        // while the support flags and params still come from options.
        return with(information) {
            CheckoutSettings.PaymentInformation(
                paymentOption = this?.paymentMethod?.let { methodTypeMapper.toPaymentMethodType(it) },
                onlinePaymentSupported = options.onlinePaymentSupported,
                offlinePaymentSupported = options.offlinePaymentSupported,
                paymentOptionsParams = options.paymentOptionsParams,
                directDebitData = this?.directDebitData?.run {
                    CheckoutSettings.PaymentInformation.DirectDebitData(iban, accountOwner, bankName)
                },
                creditCardData = this?.creditCardData?.run {
                    CheckoutSettings.PaymentInformation.CreditCardData(pseudoCardNumber, brand)
                }
            )
        }
    }
}
