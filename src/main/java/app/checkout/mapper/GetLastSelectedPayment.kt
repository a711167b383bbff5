/*
 * Chooses which payment method the checkout preselects. For a premium user whose default address
 * uses the DELIVERY service, the stored cart state wins over the checkout's selection, without any
 * check against the options. Otherwise the checkout's selection is returned only while the options
 * still allow its online or offline kind, and null is returned when they do not.
 */
package app.checkout.mapper

import app.address.text.PaymentMethodType
import app.checkout.model.CheckoutData
import app.market.DeliveryMode
import profile.UserProfileStore

/**
 * Fetch what will be the pre-selected payment option which should
 * be preselected within the UI.
 */
class GetLastSelectedPayment(
  private val shopStateProvider: UserProfileStore
) {
  fun findSelectedPayment(
    data: CheckoutData
  ): PaymentMethodType? {
    return if (shopStateProvider.isPremiumUser
      && shopStateProvider.defaultAddress.serviceType == DeliveryMode.DELIVERY
    ) {
      shopStateProvider.cartState ?: data.paymentInformation?.selectedPaymentOption
    } else {
      val allowedOption = data.paymentInformation?.selectedPaymentOption ?: return null
      val paymentAllowed =
        (data.options.onlinePaymentSupported && allowedOption.isOnlinePaymentMethod()) ||
            (data.options.offlinePaymentSupported && !allowedOption.isOnlinePaymentMethod())
      if (paymentAllowed) allowedOption else null
    }
  }
}
