/*
 * Converts one remote order-details response into the app's OrderDetails model, treating only the
 * first sub-order as the shop order and throwing when there is none. The fulfillment type derived
 * from that sub-order's channel decides which zip code and display name are chosen. Each choice
 * falls back through nullable casts to the concrete sub-order kinds. Price totals are read through
 * LineItemTotals and OptionalFeeTotals. Dates are parsed with a compact formatter that aborts the
 * whole mapping on failure, while bad invoice document types and refund states are logged and
 * become UNKNOWN.
 */
package app.orders

import app.address.text.Invoice
import app.address.text.InvoiceDocumentType
import app.address.text.OrderId
import app.address.text.Price
import app.checkout.model.UserMessage
import app.logging2.Logger2
import app.mappers.DateTimeParser
import app.mappers.MarketTypeMapper
import app.mappers.OrderActionMapper
import app.mappers.PaymentMethodTypeMapper
import app.mappers.ServiceTypeMapper
import app.market.FulfillmentType
import app.market.LocationType
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse
import model.OrderDetails
import model.OrderDetailsArticle
import model.OrderDetailsCoupon
import model.OrderDetailsDeliveryAddress
import model.OrderDetailsInvoiceAddress
import model.OrderDetailsPickupAddress
import model.OrderDetailsTimeSlot
import model.OrderStatus
import model.OrderSummary
import model.RefundState
import model.SelfServiceRefundInfo
import java.time.ZonedDateTime

/**
 * Each constructor mapper turns one raw field, such as a channel, payment method or action string,
 * into a typed value; map is the only public entry point.
 */
class OrderDetailsMapper(
    private val serviceTypeMapper: ServiceTypeMapper,
    private val marketTypeMapper: MarketTypeMapper,
    private val paymentMethodTitleMapper: PaymentMethodTitleMapper,
    private val paymentMethodTypeMapper: PaymentMethodTypeMapper,
    private val orderAction: OrderActionMapper
) {

    /**
     * Returns the pickup address zip code of a PickupSubOrder, otherwise that of a PoiSubOrder;
     * any other sub-order kind gives null.
     */
    private fun RemoteOrderDetailsResponse.SubOrder.pickupLocationName(): String? {
        return (this as? RemoteOrderDetailsResponse.PickupSubOrder)?.pickupAddress?.zipCode
            ?: (this as? RemoteOrderDetailsResponse.PoiSubOrder)?.pickupAddress?.zipCode
    }

    /**
     * Only the first sub-order is mapped and any later ones are ignored; a null orderDetails or an
     * empty sub-order list throws IllegalStateException through error.
     */
    fun map(remoteOrders: RemoteOrderDetailsResponse.Data): OrderDetails {
        val shopOrder = remoteOrders.orderDetails?.subOrders?.firstOrNull()
            ?: error("No shop order found for ${remoteOrders.orderDetails}")

        // Computed once and reused for the zip code, headline, market zip code and summary; the
        // top-level marketType field calls the mapper again with the same channel.
        val fulfillmentType = marketTypeMapper.fromChannel(shopOrder.channel)

        // Prefers the sub-order's own address zip code for the fulfillment type, then the invoice
        // address zip code, then an empty string, so targetedZipCode is never null. For example, a
        // DELIVERY channel whose sub-order is not a DeliverySubOrder falls through to the invoice
        // zip code.
        val invoiceAddressText = when (fulfillmentType) {

            FulfillmentType.DELIVERY -> {
                val shopDelivery = shopOrder as? RemoteOrderDetailsResponse.DeliverySubOrder
                shopDelivery?.deliveryAddress?.zipCode
            }

            // PICKUP and POI both try both subtypes, so a channel that does not match the
            // sub-order's concrete kind between these two still finds an address.
            FulfillmentType.PICKUP,
            FulfillmentType.POI -> {
                val shopPickup = shopOrder as? RemoteOrderDetailsResponse.PickupSubOrder
                val shopPoi = shopOrder as? RemoteOrderDetailsResponse.PoiSubOrder
                shopPickup?.pickupAddress?.zipCode
                    ?: shopPoi?.pickupAddress?.zipCode
            }

            // MLS reads the delivery address the same way as DELIVERY.
            FulfillmentType.MLS -> {
                val shopDelivery = shopOrder as? RemoteOrderDetailsResponse.DeliverySubOrder
                shopDelivery?.deliveryAddress?.zipCode
            }

            // UNKNOWN skips the sub-order entirely and goes straight to the invoice fallback.
            FulfillmentType.UNKNOWN -> null

        } ?: remoteOrders.orderDetails.invoiceAddress?.zipCode ?: ""

        // The display name is the pickup point's name for PICKUP and POI, and the merchant display
        // name (else the merchant name) for MLS. DELIVERY and UNKNOWN give null.
        val headline = when (fulfillmentType) {

            FulfillmentType.PICKUP,
            FulfillmentType.POI -> {
                (shopOrder as? RemoteOrderDetailsResponse.PickupSubOrder)?.pickupAddress?.name
                    ?: (shopOrder as? RemoteOrderDetailsResponse.PoiSubOrder)?.pickupAddress?.name
            }

            FulfillmentType.MLS -> {
                // When details is null or has no displayName, merchantInfo.name is used.
                val details = shopOrder.merchantInfo.details
                details?.displayName ?: shopOrder.merchantInfo.name
            }

            FulfillmentType.DELIVERY,
            FulfillmentType.UNKNOWN -> null
        }

        val title = paymentMethodTitleMapper.getPaymentMethodTitle(
            remoteOrders.orderDetails.payment.paymentMethod,
            remoteOrders.orderDetails.payment.paymentMethodTitle
        )

        // The same payment method type also decides isPaidOnline in the summary below.
        val paymentMethodType = paymentMethodTypeMapper.toPaymentMethodType(remoteOrders.orderDetails.payment.paymentMethod)

        // The time slot supplies both wwIdent and marketId below, and its first and last slot
        // dates must parse or the mapping throws; only cutoffTime may be absent.
        val timeSlot = shopOrder.timeSlot

        // Line item totals come from the shop sub-order while optional fees come from the order
        // level; a missing optionalFees list becomes empty, so every fee reads as zero cents.
        val lineItemTotals = LineItemTotals(shopOrder.lineItems)
        val optionalFeeTotals = OptionalFeeTotals(remoteOrders.orderDetails.optionalFees.orEmpty())

        // Assembled in one constructor call. Any date that fails to parse inside it throws, so one
        // malformed date aborts the whole result. pickupType is always LocationType.UNKNOWN here.
        return OrderDetails(
            id = OrderId(remoteOrders.orderDetails.orderId),
            date = remoteOrders.orderDetails.orderDate.parseDateTimeWithExceptionHandling(
                remoteOrders.orderDetails.orderId
            ),
            serviceType = serviceTypeMapper.fromChannel(shopOrder.channel),
            marketType = marketTypeMapper.fromChannel(shopOrder.channel),
            pickupType = LocationType.UNKNOWN,
            marketZipCode = when (fulfillmentType) {
                // Only pickup-style orders get a market zip code, taken from the pickup address.
                FulfillmentType.PICKUP,
                FulfillmentType.POI -> shopOrder.pickupLocationName()
                else -> null
            },
            targetedZipCode = invoiceAddressText,
            wwIdent = timeSlot.wwIdent,
            marketDisplayName = headline,
            paymentMethodTitle = title,
            paymentMethodType = paymentMethodType,
            timeSlot = OrderDetailsTimeSlot(
                startTime = timeSlot.firstSlotDate.parseDateTimeWithExceptionHandling(
                    remoteOrders.orderDetails.orderId
                ),
                endTime = timeSlot.lastSlotDate.parseDateTimeWithExceptionHandling(
                    remoteOrders.orderDetails.orderId
                ),
                fee = timeSlot.price ?: 0,
                cutoffTime = timeSlot.cutoffTime?.parseDateTimeWithExceptionHandling(
                    remoteOrders.orderDetails.orderId
                ),
                marketId = timeSlot.wwIdent
            ),
            orderSummary = OrderSummary(
                serviceType = serviceTypeMapper.fromChannel(shopOrder.channel),
                marketType = fulfillmentType,
                productCount = shopOrder.lineItems.count { it.lineItemType == "PRODUCT" },
                productsPrice = remoteOrders.orderDetails.articlesPrice?.let {
                    // articlesPrice wins when present and is converted to Int cents; otherwise the
                    // totals of LineItem instances alone are summed. For example, with no
                    // articlesPrice and LineItems totaling 250 and 100 cents, the result is 350.
                    // productCount above counts any priced item typed PRODUCT, whatever its
                    // subclass.
                    Price.fromCents(it.toInt())
                } ?: Price.fromCents(shopOrder.lineItems.filterIsInstance<RemoteOrderDetailsResponse.LineItem>().sumOf { it.totalPrice }),
                drataTecDeposit = lineItemTotals.amountOf(LineItemTotals.LineItemType.REFUND),
                beverageDeposit = lineItemTotals.amountOf(LineItemTotals.LineItemType.BEVERAGE_SURCHARGE),
                obneRix = optionalFeeTotals.feeAmountOf(OptionalFeeTotals.OptionalFeeType.BEVERAGE),
                serviceFee = lineItemTotals.amountOf(LineItemTotals.LineItemType.TIMESLOT),
                transportBoxDeposit = optionalFeeTotals.feeAmountOf(OptionalFeeTotals.OptionalFeeType.TRANSPORT_BOX_SURCHARGE),
                substitutesDeposit = remoteOrders.orderDetails.substitutesSurcharge?.let { Price.fromCents(it) }
                    ?: Price.fromCents(0),
                totalPrice = Price.fromCents(remoteOrders.orderDetails.orderValue),
                isPaidOnline = paymentMethodType.isOnlinePaymentMethod()
            ),
            actions = shopOrder.orderActions.map { orderAction.fromString(it as String?) },
            status = OrderStatus.fromValue(shopOrder.status),
            userMessage = UserMessage(shopOrder.originalUserComment),
            phoneNumber = shopOrder.callbackPhoneNumber,
            pickupAddress = (shopOrder as? RemoteOrderDetailsResponse.PickupAddressHolder)?.let { mapPickupLocation(it) },
            invoiceAddress = remoteOrders.orderDetails.invoiceAddress?.toOrderDetailsInvoiceAddress(),
            deliveryAddress = shopOrder.toDeliveryAddress(),
            invoiceDocuments = shopOrder.invoices.map {
                // Each invoice keeps its document number. An unparseable document type is logged
                // with the order id and becomes UNKNOWN, so the order still maps.
                Invoice(
                    number = it.documentNumber,
                    type = try {
                        InvoiceDocumentType.parse(it.documentType)
                    } catch (e: Exception) {
                        // Logging happens once per bad invoice, so several bad entries produce
                        // several log calls.
                        Logger2.logSafely(
                            "Invalid document type for ${remoteOrders.orderDetails.orderId}",
                            e,
                            "OrderDetailsMapper"
                        )
                        InvoiceDocumentType.UNKNOWN
                    }
                )
            },
            coupons = shopOrder.coupons.map {
                // Coupon fields are passed positionally as type, ean and text, in that order.
                OrderDetailsCoupon(it.type, it.ean, it.text)
            },
            articles = shopOrder.lineItems.mapNotNull {
                // Only LineItem entries become articles; other PricedItem kinds return null from
                // the else branch, and mapNotNull drops them.
                if (it is RemoteOrderDetailsResponse.LineItem) {
                    OrderDetailsArticle(it.title, it.price, it.quantity, it.totalPrice, it.productId, it.imageUrl)
                } else null
            },
            selfServiceRefundInfo = remoteOrders.selfServiceRefundInfo?.let {
                // An absent selfServiceRefundInfo stays null. When blocked is set, the state is
                // BLOCKED whatever the state string says; otherwise the string is parsed by
                // toRefundState.
                SelfServiceRefundInfo(
                    state = if (it.blocked) RefundState.BLOCKED else it.state.toRefundState(),
                    path = it.path
                )
            }
        )
    }

    /**
     * valueOf matches the exact constant name and is case-sensitive, so an unknown or differently
     * cased string takes the catch branch.
     */
    private fun String.toRefundState(): RefundState {
        return try {
            RefundState.valueOf(this)
        } catch (e: Exception) {
            // Default to UNKNOWN if parsing fails
            Logger2.logSafely(
                message = "toSelfServiceRefundInfo failed",
                throwable = e,
                tag = "OrderDetailsMapper@toSelfServiceRefundInfo()"
            )
            RefundState.UNKNOWN
        }
    }

    /**
     * Unlike the refund and invoice fallbacks, a parse failure here is rethrown as
     * IllegalStateException carrying the order id and the original exception, which stops map.
     */
    private fun String.parseDateTimeWithExceptionHandling(orderId: String): ZonedDateTime {
        return try {
            DateTimeParser.parseDateTimeWithFormat(this, DateTimeParser.compactDateTimeFormatter())
        } catch (e: Exception) {
            error("Invalid document type for $orderId originalException: $e")
        }
    }

    /**
     * Only a DeliverySubOrder yields an address, copied field by field from deliveryAddress
     * including the phone number; other sub-order kinds return null.
     */
    private fun RemoteOrderDetailsResponse.SubOrder.toDeliveryAddress(): OrderDetailsDeliveryAddress? {
        return (this as? RemoteOrderDetailsResponse.DeliverySubOrder)?.let {
            OrderDetailsDeliveryAddress(
                firstName = it.deliveryAddress.firstName,
                lastName = it.deliveryAddress.lastName,
                street = it.deliveryAddress.street,
                city = it.deliveryAddress.city,
                houseNumber = it.deliveryAddress.houseNumber,
                zipCode = it.deliveryAddress.zipCode,
                phoneNumber = it.deliveryAddress.phoneNumber
            )
        }
    }

    /**
     * Returns null unless name, street, city and zip code are all non-empty; houseNumber is copied
     * without any check.
     */
    private fun mapPickupLocation(pickupAddressHolder: RemoteOrderDetailsResponse.PickupAddressHolder): OrderDetailsPickupAddress? {
        val address = pickupAddressHolder.pickupAddress
        return if (!address.name.isNullOrEmpty()
            && !address.street.isNullOrEmpty()
            && !address.city.isNullOrEmpty()
            && !address.zipCode.isNullOrEmpty()
        ) {
            OrderDetailsPickupAddress(
                name = address.name,
                street = address.street,
                city = address.city,
                houseNumber = address.houseNumber,
                zipCode = address.zipCode
            )
        } else null
    }

    /**
     * Copies the invoice address field by field; unlike the delivery address, it carries no phone
     * number.
     */
    private fun RemoteOrderDetailsResponse.Address.toOrderDetailsInvoiceAddress(): OrderDetailsInvoiceAddress {
        return OrderDetailsInvoiceAddress(
            firstName = firstName,
            lastName = lastName,
            street = street,
            city = city,
            houseNumber = houseNumber,
            zipCode = zipCode
        )
    }

    companion object
}
