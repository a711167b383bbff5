package app.checkout5

import app.checkout.model.CheckoutData
import de.mineto.app.repository.shop.checkout.remote.model.RemotePaymentRedirectData

/**
 * Where the payment provider's page is opened for an online payment; none when the checkout
 * needs no redirect.
 */
class RedirectDataMapper {
    fun map(redirectData: RemotePaymentRedirectData?): CheckoutData.PaymentRedirectData? =
        redirectData?.let { CheckoutData.PaymentRedirectData(it.url, it.method, it.bodyParameters) }
}
