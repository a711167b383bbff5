/*
 * Picks which legal links the checkout shows, keyed on the current address's market type; a null
 * address or the UNKNOWN type gives no state. Delivery and POI get a set that includes the
 * environment's terms-of-use link. Pickup and MLS get a set that adds the merchant payment links
 * and two flags. Market-specific URLs override the environment defaults whenever they are present.
 */
package app.checkout.mapper

import app.address.text.PaymentMethodType
import app.checkout.model.CheckoutData
import app.checkout.model.CheckoutState
import app.market.FulfillmentType
import environment.EnvironmentUrls
import profile.UserProfileStore

class ServiceInfoMapper(
  private val environmentUrls: EnvironmentUrls,
  private val shopStateProvider: UserProfileStore
) {

  fun toServiceInfo(
    data: CheckoutData
  ): CheckoutState.ServiceTermsState? {
    // The market type comes from currentAddress, unlike FulfillmentMapper, which reads
    // defaultAddress.
    val marketType = shopStateProvider.currentAddress?.marketType ?: return null
    return when (marketType) {
      FulfillmentType.DELIVERY, FulfillmentType.POI -> buildLinks(data)
      FulfillmentType.PICKUP, FulfillmentType.MLS -> buildDetails(data)
      FulfillmentType.UNKNOWN -> null
    }
  }

  private fun buildLinks(
    data: CheckoutData
  ): CheckoutState.ServiceTermsState.DeliveryServiceTermsState {
    return CheckoutState.ServiceTermsState.DeliveryServiceTermsState(
      termsOfUseUrl = environmentUrls.termsOfUseUrl,
      termsAndConditionsUrl = data.marketDetails?.termsUrl
        ?: environmentUrls.termsAndConditionsUrl,
      serviceProviderDataProtectionUrl = data.marketDetails?.dataProtectionUrl
        ?: environmentUrls.privacyPolicyUrl
    )
  }

  private fun buildDetails(
    data: CheckoutData
  ): CheckoutState.ServiceTermsState.PickupOrMlsServiceTermsState {
    // The merchant payment links have no environment fallback and may be null.
    return CheckoutState.ServiceTermsState.PickupOrMlsServiceTermsState(
      termsAndConditionsUrl = data.marketDetails?.termsUrl ?: environmentUrls.termsAndConditionsUrl,
      serviceProviderDataProtectionUrl = data.marketDetails?.dataProtectionUrl
        ?: environmentUrls.privacyPolicyUrl,
      paymentTermsUrl = data.marketDetails?.merchantTermsUrl,
      paymentDataProtectionUrl = data.marketDetails?.merchantDataProtectionUrl,
      showTermsLinksClickable = data.isNotMarketPayment(),
      mls = shopStateProvider.currentAddress?.marketType == FulfillmentType.MLS
    )
  }

  /**
   * Checks that the user has not selected the `market` payment method.
   */
  private fun CheckoutData.isNotMarketPayment(): Boolean {
    // Missing payment information compares null against MARKET_PAYMENT and gives true, so the
    // links stay clickable.
    return this.paymentInformation?.selectedPaymentOption != PaymentMethodType.MARKET_PAYMENT
  }
}
