/*
 * Converts a remote order-history response into an OrdersOverview of domain orders plus paging
 * flags. mapOrderHistory first drops each order whose order date or delivery-slot dates fail to
 * parse, so that mapOrder can parse them again without a try. Each kept order is built from its
 * own fields and from its first suborder, which supplies channel, status, actions and time slot. A
 * missing history, missing suborders or missing paging are tolerated and replaced by UNKNOWN
 * types, null slots, empty lists or a zeroed paging object.
 */
package app.orders

import app.address.text.PaymentMethodType
import app.address.text.Price
import app.logging2.Logger2
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.mappers.DateTimeParser
import app.mappers.MarketTypeMapper
import app.mappers.OrderActionMapper
import app.mappers.OrderStatusMapper
import app.mappers.PaymentMethodTypeMapper
import app.mappers.ServiceTypeMapper
import app.net.PagingHelper
import de.mineto.app.repository.common.model.RemotePaging
import de.mineto.app.repository.shop.orders.model.RemoteOrder
import de.mineto.app.repository.shop.orders.model.RemoteOrderData
import de.mineto.app.repository.shop.orders.model.RemoteSubOrder
import de.mineto.app.repository.shop.orders.model.RemoteTimeSlot
import java.time.ZonedDateTime
import model.Order
import model.OrderStatus
import model.OrderTimeSlot
import model.OrdersOverview

class OrderHistoryMapper(
    private val pagingMapper: PagingHelper,
    private val marketTypeMapper: MarketTypeMapper,
    private val serviceTypeMapper: ServiceTypeMapper,
    private val orderStatusMapper: OrderStatusMapper,
    private val orderActionMapper: OrderActionMapper,
    private val paymentMethodTypeMapper: PaymentMethodTypeMapper
) {
    /**
     * A null orderHistory or null orders list gives an empty list rather than an error. page is
     * filled with the total page count from PagingHelper, and both paging calls fall back to
     * emptyPaging when the response has no paging block.
     */
    fun mapOrderHistory(remoteOrderHistory: RemoteOrderData): OrdersOverview {
        val orders: List<Order> = remoteOrderHistory
            .orderHistory
            ?.orders
            ?.filter(::isDateParsable)
            ?.map(::mapOrder)
            ?: emptyList()

        val totalPages = pagingMapper.totalPageCount(remoteOrderHistory.orderHistory?.paging ?: emptyPaging)
        val hasMorePages = pagingMapper.hasMorePages(remoteOrderHistory.orderHistory?.paging ?: emptyPaging)

        return OrdersOverview(
            orders = orders,
            page = totalPages,
            hasMoreItems = hasMorePages
        )
    }

    /**
     * marketType is computed once and reused, because both the Order and the optional-fee rule in
     * mapTotalPrice depend on it.
     */
    private fun mapOrder(remoteOrder: RemoteOrder): Order {
        val marketType = getMarketType(remoteOrder)

        return Order(
            id = remoteOrder.orderId,
            serviceType = getServiceType(remoteOrder),
            marketType = marketType,
            price = mapTotalPrice(
                remoteOrder = remoteOrder,
                marketType = marketType
            ),
            date = parseOrderDate(remoteOrder),
            timeSlot = mapDeliveryTimeSlot(remoteOrder),
            status = mapOrderStatus(remoteOrder),
            actions = mapActions(remoteOrder)
        )
    }

    /**
     * Each action string of the first suborder goes through OrderActionMapper; no suborder or null
     * actions give an empty list.
     */
    private fun mapActions(remoteOrder: RemoteOrder) = getFirstSubOrder(remoteOrder)
        ?.orderActions
        ?.map(orderActionMapper::fromString)
        .orEmpty()

    private fun parseOrderDate(order: RemoteOrder): ZonedDateTime = DateTimeParser.parseDateTimeWithFormat(
        dateTime = order.orderDate,
        format = DateTimeParser.compactDateTimeFormatter()
    )

    /**
     * Runs the same two parsers that mapOrder uses and discards their results. Any Exception is
     * logged with the raw date and the order id, and the order is then excluded from the overview.
     */
    private fun isDateParsable(order: RemoteOrder): Boolean = try {
        parseOrderDate(order)
        mapDeliveryTimeSlot(order)
        true
    } catch (e: Exception) {
        Logger2.logSafely(
            message = "Date [${order.orderDate}] could not be parsed for order ${order.orderId}",
            tag = "OrderHistoryMapper",
            throwable = e
        )
        false
    }

    /**
     * Both this and getServiceType read the first suborder's channel; a missing suborder or
     * channel gives UNKNOWN without calling the mapper.
     */
    private fun getMarketType(remoteOrder: RemoteOrder): FulfillmentType = getFirstSubOrder(remoteOrder)
        ?.channel
        ?.let(marketTypeMapper::fromChannel)
        ?: FulfillmentType.UNKNOWN

    private fun getServiceType(remoteOrder: RemoteOrder): DeliveryMode = getFirstSubOrder(remoteOrder)
        ?.channel
        ?.let(serviceTypeMapper::fromChannel)
        ?: DeliveryMode.UNKNOWN

    /**
     * Returns the first suborder or null. An empty list is logged with an IllegalStateException
     * that is never thrown. Every helper calls this again, so an order without suborders is logged
     * once per call, which is several times while it is checked and mapped.
     */
    private fun getFirstSubOrder(
        remoteOrder: RemoteOrder
    ): RemoteSubOrder? = remoteOrder
        .subOrders
        .firstOrNull()
        ?: run {
            IllegalStateException("Could not find any suborder [Order: ${remoteOrder.orderId}]")
                .let {
                    Logger2.logSafely(
                        message = it.message.orEmpty(),
                        tag = "OrderHistoryMapper",
                        throwable = it
                    )
                }

            null
        }

    /**
     * The slot is null unless both dates are present. Orders whose slot dates cannot be parsed are
     * dropped by isDateParsable before mapOrder runs.
     */
    private fun mapDeliveryTimeSlot(order: RemoteOrder): OrderTimeSlot? {
        // A parse failure here propagates; only isDateParsable catches it.
        val timeSlot: RemoteTimeSlot? = getFirstSubOrder(order)?.timeSlot
        val deliverySlotFirstSlotDate = timeSlot?.firstSlotDate ?: return null
        val deliverySlotLastSlotDate = timeSlot?.lastSlotDate ?: return null

        val parsedDeliverySlotFirstSlotDate: ZonedDateTime = DateTimeParser.parseDateTimeWithFormat(
            dateTime = deliverySlotFirstSlotDate,
            format = DateTimeParser.compactDateTimeFormatter()
        )

        val parsedDeliverySlotLastSlotDate: ZonedDateTime = DateTimeParser.parseDateTimeWithFormat(
            dateTime = deliverySlotLastSlotDate,
            format = DateTimeParser.compactDateTimeFormatter()
        )

        val (start, end) = Pair(parsedDeliverySlotFirstSlotDate, parsedDeliverySlotLastSlotDate)

        return OrderTimeSlot(
            startTime = start,
            endTime = end
        )
    }

    /**
     * A missing suborder passes a null status, and OrderStatusMapper decides the result.
     */
    private fun mapOrderStatus(remoteOrder: RemoteOrder): OrderStatus = orderStatusMapper.toOrderStatus(
        status = getFirstSubOrder(remoteOrder)?.status
    )

    /**
     * Works in cents. With orderValue 2500 and optional fees of 99 and 150, an online-paid PICKUP
     * order gives 2749, while the same order with a non-online method or another market type gives
     * 2500. Null optionalFees add 0.
     */
    private fun mapTotalPrice(remoteOrder: RemoteOrder, marketType: FulfillmentType): Price = Price.fromCents(
        remoteOrder.orderValue + run {
            val paymentMethodType: PaymentMethodType =
                paymentMethodTypeMapper.toPaymentMethodType(remoteOrder.paymentMethod)

            // Optional fees only count for online payments of pickup or MLS orders
            remoteOrder
                .optionalFees
                ?.takeIf { paymentMethodType.isOnlinePaymentMethod() && (marketType == FulfillmentType.PICKUP || marketType == FulfillmentType.MLS) }
                ?.sumOf { it.price }
                ?: 0
        }
    )

    companion object {
        // Zeroed paging passed to PagingHelper when the response carries none.
        private val emptyPaging = RemotePaging(0, 0, 0, 0)
    }
}
