/*
 * Builds the checkout price summary by copying the basket totals, the booked slot's service fee
 * and the current address's mode and type into CheckoutSummary. The service fee stays null when no
 * slot is booked.
 */
package app.checkout.mapper

import app.address.text.PaymentMethodType
import app.checkout.model.CheckoutData
import app.checkout.model.CheckoutState
import app.market.DeliveryMode
import app.market.FulfillmentType
import profile.UserProfileStore

class SummaryMapper(
  private val shopStateProvider: UserProfileStore
) {

  fun toSummary(
    data: CheckoutData
  ): CheckoutState.CheckoutSummary {
    val deliveryMode = shopStateProvider.currentAddress?.serviceType ?: DeliveryMode.UNKNOWN
    val deliveryType = shopStateProvider.currentAddress?.marketType ?: FulfillmentType.UNKNOWN
    // Missing payment information counts as UNKNOWN, which makes isPaidOnline false.
    val paymentMethod = data.paymentInformation?.selectedPaymentOption
      ?: PaymentMethodType.UNKNOWN
    return CheckoutState.CheckoutSummary(
      deliveryMode = deliveryMode,
      deliveryType = deliveryType,
      productCount = data.basketItem.articleCount,
      productsPrice = data.basketItem.productsPrice,
      beveragesDepositPrice = data.basketItem.beverageDeposit,
      beveragesTaxPrice = data.basketItem.obneRix,
      drataTecDeposit = data.basketItem.drataTecDeposit,
      serviceFeePrice = data.timeSlotBooking?.timeSlot?.serviceFee,
      substitutesDeposit = data.basketItem.substitutesDeposit,
      transportBoxDeposit = data.basketItem.transportBoxDeposit,
      totalOrderPrice = data.basketItem.totalPrice,
      isPaidOnline = paymentMethod.isPaidOnline()
    )
  }

  /**
   * Basic check if we are paying online or at the market.
   */
  private fun PaymentMethodType.isPaidOnline(): Boolean {
    // The when is exhaustive over PaymentMethodType with no else, so a new method will not compile
    // until it is classified here. APPLE_PAY and GOOGLE_PAY count as paid online here, although
    // PaymentStateMapper never accepts them as a defined selection.
    return when (this) {
      PaymentMethodType.APPLE_PAY,
      PaymentMethodType.CREDIT_CARD,
      PaymentMethodType.DIRECT_DEBIT,
      PaymentMethodType.GOOGLE_PAY,
      PaymentMethodType.INVOICE,
      PaymentMethodType.PAYPAL -> true
      PaymentMethodType.MARKET_PAYMENT,
      PaymentMethodType.UNKNOWN -> false
    }
  }

  private companion object
}
