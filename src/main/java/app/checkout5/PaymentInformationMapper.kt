/*
 * Builds the app's payment information from the remote payment information and the checkout
 * options. The supported-payment flags and paymentOptionsParams always come from the options. The
 * selected method, direct-debit data and card data come from the nullable information.
 */
package app.checkout5

import app.checkout.model.CheckoutData
import app.mappers.PaymentMethodTypeMapper
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCheckoutOptions
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCheckoutPaymentInformation

class PaymentInformationMapper(
    private val methodTypeMapper: PaymentMethodTypeMapper
) {

    fun toPaymentInformation(
        information: RemoteCheckoutPaymentInformation?,
        options: RemoteCheckoutOptions
    ): CheckoutData.PaymentInformation {
        // A null information still yields a result, with only the three fields read through this?.
        // set to null.
        return with(information) {
            CheckoutData.PaymentInformation(
                selectedPaymentOption = this?.paymentMethod?.let { methodTypeMapper.toPaymentMethodType(it) },
                onlinePaymentSupported = options.onlinePaymentSupported,
                offlinePaymentSupported = options.offlinePaymentSupported,
                paymentOptionsParams = options.paymentOptionsParams,
                directDebitData = this?.directDebitData?.run {
                    CheckoutData.PaymentInformation.DirectDebitData(iban, accountOwner, bankName)
                },
                creditCardData = this?.creditCardData?.run {
                    CheckoutData.PaymentInformation.CreditCardData(pseudoCardNumber, brand)
                }
            )
        }
    }
}
