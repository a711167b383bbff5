/*
 * Derives the payment-method state for checkout from the current address and the checkout's
 * payment options. The early returns handle missing payment information, no allowed payment kind,
 * and offline-only market types before any preselection is consulted, so those states never depend
 * on the selected method. After that, the method from GetLastSelectedPayment must pass every check
 * to become DefinedPaymentState.
 */
package app.checkout.mapper

import app.address.text.PaymentMethodType
import app.checkout.model.CheckoutData
import app.checkout.model.CheckoutState
import app.market.DeliveryMode
import app.market.FulfillmentType
import pickup.PickupMapper
import profile.UserProfileStore

class PaymentStateMapper(
  private val shopStateProvider: UserProfileStore,
  private val getLastSelectedPayment: GetLastSelectedPayment
) {

  fun toPaymentState(
    data: CheckoutData
  ): CheckoutState.PaymentMethodState {
    // A null current address defaults both the mode and the type to UNKNOWN, so a state is still
    // produced.
    val deliveryMode = shopStateProvider.currentAddress?.serviceType ?: DeliveryMode.UNKNOWN
    val deliveryType = shopStateProvider.currentAddress?.marketType ?: FulfillmentType.UNKNOWN
    // Without payment information, PICKUP and MLS get the market-only state and every other type
    // gets the undefined-delivery state.
    val options = data.paymentInformation ?: return if (deliveryType == FulfillmentType.PICKUP
      || deliveryType == FulfillmentType.MLS
    ) CheckoutState.PaymentMethodState.MarketOnlyPaymentState(deliveryType)
    else CheckoutState.PaymentMethodState.UndefinedDeliveryState(deliveryMode)
    // This is reached only when the options allow neither online nor offline payment.
    if (!isPaymentAllowed(data)) {
      return CheckoutState.PaymentMethodState.MarketWithoutPaymentState(
        deliveryMode = deliveryMode
      )
    }
    // Offline-only options end early only for MLS and PICKUP; DELIVERY and POI go on to the
    // selection checks.
    if (!data.options.onlinePaymentSupported) {
      if (deliveryType == FulfillmentType.MLS || deliveryType == FulfillmentType.PICKUP) {
        return CheckoutState.PaymentMethodState.MarketOnlyPaymentState(
          deliveryType = deliveryType
        )
      }
    }
    // Every branch but the last falls back to the undefined state so the user picks again. That
    // covers no selection, wallet or unknown methods, market payment with offline off, an
    // unsupported method, and a pickup whose payment method is not selected yet (the shop state's
    // hasSelectedPaymentMethodForPickupService, which UserProfileStore gives as isLoggedIn).
    val selectedPayment = getLastSelectedPayment.findSelectedPayment(data)
    // Wallet and unknown methods are never accepted as a defined selection here, even when the
    // options allow them.
    val undefinedPaymentStates = setOf(PaymentMethodType.APPLE_PAY, PaymentMethodType.GOOGLE_PAY, PaymentMethodType.UNKNOWN)
    return if (selectedPayment == null) {
      buildPaymentState(data, options, deliveryMode, deliveryType)
    } else if (selectedPayment in undefinedPaymentStates) {
      buildPaymentState(data, options, deliveryMode, deliveryType)
    } else if (selectedPayment == PaymentMethodType.MARKET_PAYMENT && !data.options.offlinePaymentSupported) {
      buildPaymentState(data, options, deliveryMode, deliveryType)
    } else if (!isOnlinePaymentValid(selectedPayment, options)) {
      buildPaymentState(data, options, deliveryMode, deliveryType)
    } else if (deliveryMode == DeliveryMode.PICKUP && !shopStateProvider.isLoggedIn) {
      buildPaymentState(data, options, deliveryMode, deliveryType)
    } else {
      // The presence of order details marks a modification; buildPaymentState uses the same test
      // for waitForSelection.
      val orderModify = data.orderDetails != null
      // The invoice address uses the same fallback as FulfillmentMapper: the PickupMapper state
      // first, then the profile's country.
      val invoiceAddress = PickupMapper.toFallbackState(data) ?: shopStateProvider.country
      CheckoutState.PaymentMethodState.DefinedPaymentState(
        checkoutId = data.checkoutId,
        deliveryMode = deliveryMode,
        deliveryType = deliveryType,
        selectedPaymentMethod = selectedPayment,
        allowOnlinePayment = data.options.onlinePaymentSupported,
        paymentOptionsParams = options.paymentOptionsParams,
        orderModify = orderModify,
        invoiceAddress = invoiceAddress,
        transportBoxDeposit = data.basketItem.transportBoxDeposit,
        substitutesDeposit = data.basketItem.substitutesDeposit,
        showDeliveryMode = isDeliveryEligible(data.options.onlinePaymentSupported, deliveryType, orderModify)
      )
    }
  }

  /**
   * Saved card and direct-debit details are carried over when the payment information has them, so
   * the undefined state can still show them.
   */
  private fun buildPaymentState(
    checkoutData: CheckoutData,
    paymentInformation: CheckoutData.PaymentInformation,
    deliveryMode: DeliveryMode,
    deliveryType: FulfillmentType
  ): CheckoutState.PaymentMethodState.UndefinedPaymentState {
    return CheckoutState.PaymentMethodState.UndefinedPaymentState(
      checkoutId = checkoutData.checkoutId,
      optionsParams = paymentInformation.paymentOptionsParams,
      waitForSelection = checkoutData.orderDetails != null,
      unselectedInvoiceAddress = PickupMapper.toFallbackState(checkoutData)
        ?: shopStateProvider.country,
      transportBoxDeposit = checkoutData.basketItem.transportBoxDeposit,
      substitutesDeposit = checkoutData.basketItem.substitutesDeposit,
      deliveryMode = deliveryMode,
      deliveryType = deliveryType,
      creditCardData = paymentInformation.creditCardData?.let {
        CheckoutState.PaymentMethodState.UndefinedPaymentState.CreditCardData(
          pseudoCardNumber = it.pseudoCardNumber
        )
      },
      directDebitData = paymentInformation.directDebitData?.let {
        CheckoutState.PaymentMethodState.UndefinedPaymentState.DirectDebitData(
          iban = it.iban,
          accountOwner = it.accountOwner,
          bankName = it.bankName
        )
      }
    )
  }

  /**
   * This is false only when both the online and offline flags are off.
   */
  private fun isPaymentAllowed(data: CheckoutData): Boolean {
    return data.options.onlinePaymentSupported || data.options.offlinePaymentSupported
  }

  private fun isDeliveryEligible(
    isOnlinePayment: Boolean,
    deliveryType: FulfillmentType,
    orderModify: Boolean
  ): Boolean {
    // Example: online with DELIVERY gives true even for a modified order; online with POI and
    // orderModify true gives false; offline always gives false.
    return isOnlinePayment && (deliveryType == FulfillmentType.DELIVERY || !orderModify)
  }

  private fun isOnlinePaymentValid(
    selectedPayment: PaymentMethodType,
    options: CheckoutData.PaymentInformation
  ): Boolean {
    // The method's kind is checked against the flags on the payment information object, not
    // against data.options.
    return (selectedPayment.isOnlinePaymentMethod() && options.onlinePaymentSupported
      || !selectedPayment.isOnlinePaymentMethod() && options.offlinePaymentSupported)
  }
}
