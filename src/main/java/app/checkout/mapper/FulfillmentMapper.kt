/*
 * Turns checkout data plus the stored default address into one delivery-address state for the
 * checkout screen. toFulfillment first gathers every input: the pickup address, the invoice
 * address (with the profile's country value as fallback), the service address, an online-payment
 * flag and the zip text. It then hands them to one builder, chosen by the default address's market
 * type. Each builder is a when over nullability and one boolean, so the first matching branch wins
 * and the order of branches matters.
 */
package app.checkout.mapper

import app.checkout.model.CheckoutData
import app.checkout.model.CheckoutState
import app.checkout.model.CheckoutState.DeliveryAddressState.InvoiceAddressState
import app.checkout.model.CheckoutState.DeliveryAddressState.InvoiceRequiredState
import app.checkout.model.CheckoutState.DeliveryAddressState.OutOfAreaState
import app.checkout.model.CommonAddress
import app.checkout.model.PickupMarketAddress
import app.market.FulfillmentType
import pickup.PickupMapper
import profile.UserProfileStore

class FulfillmentMapper(
  private val shopStateProvider: UserProfileStore
) {

  /**
   * All inputs are computed before the when, so the PickupMapper calls run for every market type,
   * including UNKNOWN, even when their result is never used.
   */
  fun toFulfillment(data: CheckoutData): CheckoutState.DeliveryAddressState {
    // The type, pickup type and targeted zip come from defaultAddress, whereas the other mappers
    // here read currentAddress.
    val deliveryType = shopStateProvider.defaultAddress.marketType
    val marketDetails = data.marketDetails
    val pickupType = shopStateProvider.defaultAddress.pickupType
    // A null result becomes an empty display name through orEmpty, so PickupMapper never gets null
    // here.
    val displayZipCode = resolveDeliveryText(marketDetails)
    val pickupAddress = PickupMapper.toPickupAddress(
      details = marketDetails,
      pickupType = pickupType,
      displayName = displayZipCode.orEmpty()
    )
    // The invoice address reaching the builders is null only if PickupMapper finds no fallback
    // state and the profile's country is also null.
    val fallbackAddress = PickupMapper.toFallbackState(data)
      ?: shopStateProvider.country
    // Only the MLS and pickup builders read this flag; delivery and POI ignore the payment kind.
    val isOnlinePayment = isOnlinePayment(
      data = data
    )
    val serviceAddress = PickupMapper.toServiceState(data)
    val targetedZipCode = shopStateProvider.defaultAddress.targetedZipCode
    val addressParams = data.options.addressParams
    // The when is exhaustive over FulfillmentType with no else, so a new enum value will not
    // compile until it gets a branch here.
    return when (deliveryType) {
      // Delivery branches on whether the address lies in the delivery area, and passes the
      // targeted zip as out-of-area text.
      FulfillmentType.DELIVERY -> buildDeliveryOption(
        invoiceAddress = fallbackAddress,
        selectedDeliveryAddress = serviceAddress,
        targetedZipCode = targetedZipCode,
        isInArea = data.options.isDeliveryAddressInDeliveryArea,
        addressParams = addressParams
      )
      FulfillmentType.MLS -> buildMlsOption(
        invoiceAddress = fallbackAddress,
        isOnlinePayment = isOnlinePayment,
        selectedDeliveryAddress = serviceAddress,
        addressParams = addressParams
      )
      FulfillmentType.PICKUP -> buildPickupOption(
        pickupAddress = pickupAddress,
        invoiceAddress = fallbackAddress,
        isOnlinePayment = isOnlinePayment,
        addressParams = addressParams
      )
      FulfillmentType.POI ->
        buildPoiOption(
          pickupAddress = pickupAddress,
          invoiceAddress = fallbackAddress,
          addressParams = addressParams
        )
      // An unknown market type yields InvalidState without looking at any address.
      FulfillmentType.UNKNOWN -> CheckoutState.DeliveryAddressState.InvalidState
    }
  }

  /**
   * The MLS states depend on the payment kind, because only online payment needs an invoice
   * address; every online combination of present and missing addresses has its own branch.
   */
  private fun buildMlsOption(
    invoiceAddress: CommonAddress?,
    isOnlinePayment: Boolean,
    selectedDeliveryAddress: CommonAddress?,
    addressParams: String?
  ): CheckoutState.DeliveryAddressState {
    return when {
      // Example: online payment, invoice id 1, delivery id 2 gives a state showing both addresses.
      isOnlinePayment
        && invoiceAddress != null
        && selectedDeliveryAddress != null
        && invoiceAddress.id != selectedDeliveryAddress.id -> InvoiceAddressState.InvoiceAndSelectedDeliveryState(
        invoiceAddress = invoiceAddress,
        selectedDeliveryAddress = selectedDeliveryAddress,
        addressParams = addressParams
      )
      // When the ids match, the two addresses collapse into one state where the invoice address
      // also serves as the delivery address.
      isOnlinePayment
        && invoiceAddress != null
        && selectedDeliveryAddress != null
        && invoiceAddress.id == selectedDeliveryAddress.id -> InvoiceAddressState.InvoiceIsSelectedDeliveryState(
        invoiceAddress = invoiceAddress,
        addressParams = addressParams
      )
      // With no delivery address selected, the invoice address stands in for it.
      isOnlinePayment
        && invoiceAddress != null
        && selectedDeliveryAddress == null -> InvoiceAddressState.InvoiceIsSelectedDeliveryState(
        invoiceAddress = invoiceAddress,
        addressParams = addressParams
      )
      // Offline with an invoice address but no delivery address still asks for a delivery address;
      // the invoice address is not used.
      !isOnlinePayment
        && invoiceAddress != null
        && selectedDeliveryAddress == null -> InvoiceRequiredState.SelectedDeliveryRequiredState(
        addressParams = addressParams
      )
      // Offline with a delivery address shows only that address, whether or not an invoice address
      // exists.
      !isOnlinePayment
        && selectedDeliveryAddress != null -> InvoiceAddressState.SelectedDeliveryState(
        selectedDeliveryAddress = selectedDeliveryAddress,
        addressParams = addressParams
      )
      isOnlinePayment
        && invoiceAddress == null
        && selectedDeliveryAddress != null -> InvoiceRequiredState.InvoiceRequiredWithSelectedDeliveryState(
        selectedDeliveryAddress = selectedDeliveryAddress,
        addressParams = addressParams
      )
      // Both addresses are missing here; the else below is reached only when payment is offline
      // and both addresses are null.
      isOnlinePayment
        && invoiceAddress == null
        && selectedDeliveryAddress == null -> InvoiceRequiredState.InvoiceAndSelectedDeliveryRequiredState
      else -> InvoiceRequiredState.SelectedDeliveryRequiredState(addressParams)
    }
  }

  /**
   * For pickup the pickup address comes from market details, so only the invoice address depends
   * on the payment kind.
   */
  private fun buildPickupOption(
    pickupAddress: PickupMarketAddress?,
    invoiceAddress: CommonAddress?,
    isOnlinePayment: Boolean,
    addressParams: String?
  ): CheckoutState.DeliveryAddressState {
    return when {
      isOnlinePayment && invoiceAddress != null && pickupAddress != null -> InvoiceAddressState.PickupAndInvoiceState(
        pickupAddress = pickupAddress,
        invoiceAddress = invoiceAddress,
        addressParams = addressParams
      )
      isOnlinePayment && invoiceAddress != null && pickupAddress == null -> InvoiceAddressState.InvoiceState(
        invoiceAddress = invoiceAddress,
        addressParams = addressParams
      )
      // Offline pickup drops the invoice address and the addressParams, whatever their values.
      !isOnlinePayment && pickupAddress != null -> InvoiceAddressState.PickupState(
        pickupAddress = pickupAddress
      )
      !isOnlinePayment && pickupAddress == null -> InvoiceAddressState.EmptyState
      // The else below is reached only when payment is online and both addresses are null.
      isOnlinePayment && invoiceAddress == null && pickupAddress != null ->
        InvoiceRequiredState.InvoiceRequiredWithPickupState(
          pickupAddress = pickupAddress
        )
      else -> InvoiceRequiredState.InvoiceRequiredWithoutPickupState
    }
  }

  /**
   * POI uses the same states as pickup but takes no payment flag, so an invoice address is always
   * expected.
   */
  private fun buildPoiOption(
    pickupAddress: PickupMarketAddress?,
    invoiceAddress: CommonAddress?,
    addressParams: String?
  ): CheckoutState.DeliveryAddressState {
    return when {
      invoiceAddress != null && pickupAddress != null -> InvoiceAddressState.PickupAndInvoiceState(
        pickupAddress = pickupAddress,
        invoiceAddress = invoiceAddress,
        addressParams = addressParams
      )
      invoiceAddress != null && pickupAddress == null -> InvoiceAddressState.InvoiceState(
        invoiceAddress = invoiceAddress,
        addressParams = addressParams
      )
      // The else below covers only the case where both the invoice and pickup addresses are null.
      invoiceAddress == null && pickupAddress != null ->
        InvoiceRequiredState.InvoiceRequiredWithPickupState(
          pickupAddress = pickupAddress
        )
      else -> InvoiceRequiredState.InvoiceRequiredWithoutPickupState
    }
  }

  /**
   * For delivery the in-area flag decides between normal and out-of-area states, but only while an
   * invoice address exists.
   */
  private fun buildDeliveryOption(
    invoiceAddress: CommonAddress?,
    selectedDeliveryAddress: CommonAddress?,
    targetedZipCode: String?,
    isInArea: Boolean,
    addressParams: String?
  ): CheckoutState.DeliveryAddressState {
    return when {
      isInArea
        && invoiceAddress != null
        && selectedDeliveryAddress != null -> InvoiceAddressState.InvoiceAndSelectedDeliveryState(
        invoiceAddress = invoiceAddress,
        selectedDeliveryAddress = selectedDeliveryAddress,
        addressParams = addressParams
      )
      isInArea && invoiceAddress != null && selectedDeliveryAddress == null ->
        InvoiceAddressState.InvoiceIsSelectedDeliveryState(
          invoiceAddress = invoiceAddress,
          addressParams = addressParams
        )
      // Out-of-area states carry the targeted zip, which may be null, as fallback text.
      !isInArea
        && invoiceAddress != null
        && selectedDeliveryAddress != null -> OutOfAreaState.InvoiceAndSelectedDeliveryOutOfAreaState(
        invoiceAddress = invoiceAddress,
        selectedDeliveryAddress = selectedDeliveryAddress,
        outOfAreaFallbackText = targetedZipCode,
        addressParams = addressParams
      )
      !isInArea
        && invoiceAddress != null
        && selectedDeliveryAddress == null -> OutOfAreaState.InvoiceIsSelectedDeliveryOutOfAreaState(
        invoiceAddress = invoiceAddress,
        outOfAreaFallbackText = targetedZipCode,
        addressParams = addressParams
      )
      // A missing invoice address ignores isInArea, so an out-of-area address with no invoice
      // address lands here.
      invoiceAddress == null && selectedDeliveryAddress != null ->
        InvoiceRequiredState.InvoiceRequiredWithSelectedDeliveryState(
          selectedDeliveryAddress = selectedDeliveryAddress,
          addressParams = addressParams
        )
      else -> InvoiceRequiredState.InvoiceAndSelectedDeliveryRequiredState
    }
  }

  private fun isOnlinePayment(
    data: CheckoutData
  ): Boolean {
    // Online-only options force true whatever is selected. For example, online true and offline
    // false returns true even when MARKET_PAYMENT is the selected option.
    if (data.options.onlinePaymentSupported && !data.options.offlinePaymentSupported) return true
    val selectedPaymentOption = data.paymentInformation?.selectedPaymentOption
    // Otherwise the result is true only when a selected option exists and reports itself as
    // online; missing payment information gives false.
    return selectedPaymentOption?.isOnlinePaymentMethod() == true
  }

  /**
   * Retrieve the current display zip code to be displayed within UI.
   */
  private fun resolveDeliveryText(
    marketDetails: CheckoutData.MarketDetails?
  ): String? {
    // A blank zip, such as one of spaces only, falls through to the market's display name, and the
    // result is null when both are missing.
    return if (!shopStateProvider.defaultAddress.marketZipCode.isNullOrBlank()) {
      shopStateProvider.defaultAddress.marketZipCode
    } else {
      marketDetails?.displayName
    }
  }
}
