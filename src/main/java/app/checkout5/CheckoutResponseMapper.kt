/*
 * Builds the complete checkout model from a remote checkout response by delegating each part to an
 * injected mapper. The basket must be present; the checkout object supplies most inputs, while the
 * voucher holder and the optionally selected market come from outside it. Invoice and selected
 * delivery addresses feed three different mappers: addresses, order details and options.
 */
package app.checkout5

import app.checkout.model.CheckoutData
import app.selectedmarket.SelectedEComMarketData
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCheckoutResponse

class CheckoutResponseMapper(
    private val toBasketItem: BasketItemMapper,
    private val toMarketDetails: MarketDetailsMapper,
    private val toAddresses: CheckoutAddressMapper,
    private val toVoucherCollection: VoucherMapper,
    private val toTimeSlotBooking: TimeslotMapper,
    private val toPaymentInformation: PaymentInformationMapper,
    private val toOrderDetails: OrderDetailsMapper,
    private val toOptions: CheckoutOptionsMapper,
    private val toRedirectData: RedirectDataMapper
) {
    fun map(data: RemoteCheckoutResponse.Data, selectedMarket: SelectedEComMarketData?): CheckoutData {
        // A missing basket throws IllegalStateException, naming the checkout id in the message,
        // before any other mapping runs.
        val basket = checkNotNull(data.basket) { "Basket is empty for checkoutID ${data.checkout.id}" }
        // Inside this block unqualified names such as id, orderId and options resolve to fields of
        // data.checkout.
        with(data.checkout) {
            // Market details stay null when no market is selected. Substitutes are always set to
            // null by this mapper.
            return CheckoutData(
                checkoutId = id,
                basketItem = toBasketItem.map(orderId, basket),
                marketDetails = selectedMarket?.let { toMarketDetails.map(it, this) },
                addresses = toAddresses.mapAddresses(invoiceAddress, selectedDeliveryAddress),
                voucherCollection = toVoucherCollection.toVouchers(data.voucherHolder),
                timeSlotBooking = toTimeSlotBooking.toTimeslot(serviceType, timeslot),
                paymentInformation = toPaymentInformation.toPaymentInformation(payment, options),
                substitutes = null,
                isSubstitutionRequired = isSubstitutionRequired,
                userMessage = additionalMessage,
                orderDetails = toOrderDetails.map(orderId, invoiceAddress, selectedDeliveryAddress),
                options = toOptions.toCheckoutSettings(options, invoiceAddress, selectedDeliveryAddress),
                paymentRedirectData = toRedirectData.map(redirectData)
            )
        }
    }
}
