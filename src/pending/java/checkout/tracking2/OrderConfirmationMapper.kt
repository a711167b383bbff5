/*
 * Turns a placed order into analytics calls sent through the static TrackingDispatcher. In
 * trackPurchase, the private build helpers each read one slice of OrderDetails. Their results go
 * out as one Adjust purchase event with five payloads, then one confirmation page view with three
 * destinations. The injected profile store is read only for its nullable notificationSettings,
 * which decides the order type and supplies the product list, so both reflect the store's state at
 * call time.
 */
package checkout.tracking2

import app.address.text.PaymentMethodType
import app.analytics3.TrackingEventType
import app.checkout4.ShopState
import app.mappers.DateTimeParser
import app.shortcut.Destination
import app.shortcut.ShortcutType
import app.tracking3.TrackingEvent2
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import app.tracking.adobe.ProductPromoTypeResolver
import app.tracking3.AdjustEvent
import app.tracking3.AdjustEventParams
import model.OrderDetails
import profile.UserProfileStore

/**
 * Maps a placed order to tracking events and destinations.
 */
class OrderConfirmationMapper(
  private val shopStateProvider: UserProfileStore,
) {

  /**
   * Product IDs keep the order and any duplicates of orderDetails.articles, and hasCoupons is true
   * as soon as at least one coupon is attached.
   */
  private fun buildCartSummary(orderDetails: OrderDetails): AdjustEventParams.ProductViewEvent =
    AdjustEventParams.ProductViewEvent(
      productIds = orderDetails.articles.map { it.productId },
      totalPrice = orderDetails.orderSummary.totalPrice,
      hasCoupons = orderDetails.coupons.isNotEmpty(),
    )

  private fun buildItemList(orderDetails: OrderDetails): AdjustEventParams.ContentEvent =
    AdjustEventParams.ContentEvent(
      contentIds = orderDetails.articles.map { it.productId }
    )

  /**
   * Coupons are reported by their EAN, so an order without coupons sends an empty list.
   */
  private fun buildPaymentSummary(
    orderDetails: OrderDetails
  ): AdjustEventParams.PaymentEvent = AdjustEventParams.PaymentEvent(
    coupons = orderDetails.coupons.map { it.ean },
    paymentMethodType = orderDetails.paymentMethodType,
  )

  private fun buildDeliverySummary(orderDetails: OrderDetails): AdjustEventParams.OrderEvent =
    AdjustEventParams.OrderEvent(
      orderType = orderDetails.id,
      deliveryMode = orderDetails.orderSummary.deliveryType,
    )

  private fun buildPriceSummary(orderDetails: OrderDetails): AdjustEventParams.RevenueEvent =
    AdjustEventParams.RevenueEvent(
      totalNetValue = orderDetails.orderSummary.totalPrice,
    )

  /**
   * Build order information
   */
  private fun buildOrderInfo(orderDetails: OrderDetails) = Destination.Checkout(
    deliveryMethod = orderDetails.deliveryName,
    deliveryDate = orderDetails.displayAddress,
    paymentMethod = resolvePaymentType(orderDetails),
    orderType = resolveOrderType(),
  )

  /**
   * Build delivery time range
   */
  private fun buildDeliveryTime(orderDetails: OrderDetails): Destination.Order {
    // Start and end come from the same time slot, so a slot from 10:00 to 12:00 yields the text
    // "10:00 - 12:00", while the date goes separately into timeSlotDate.
    val timeSlotStart = orderDetails.timeSlot.start.toLocalTime().toString()
    val timeSlotEnd = orderDetails.timeSlot.end.toLocalTime().toString()

    return Destination.Order(
      orderId = orderDetails.id,
      hasCoupon = orderDetails.coupons.isNotEmpty(),
      timeSlotDate = DateTimeParser.dotDateFormatter().format(
        orderDetails.timeSlot.start
      ),
      timeSlotTime = "$timeSlotStart - $timeSlotEnd",
      totalProducts = orderDetails.orderSummary.productCount,
      totalNetValue = orderDetails.orderSummary.totalPrice,
      totalPurchaseValue = orderDetails.orderSummary.totalPrice,
    )
  }

  /**
   * A null settings object counts as a standard order, because the safe call yields null and only
   * an explicit true selects MODIFICATION.
   */
  private fun resolveOrderType(): Destination.Checkout.OrderType {
    val trackingData = shopStateProvider.notificationSettings
    return if (trackingData?.isOrderModify() == true) {
      Destination.Checkout.OrderType.MODIFICATION
    } else {
      Destination.Checkout.OrderType.STANDARD
    }
  }

  /**
   * The when has no else branch, so a new PaymentMethodType constant stops compilation until it is
   * mapped here. UNKNOWN maps to null, which leaves the checkout destination without a payment
   * method.
   */
  private fun resolvePaymentType(
    orderDetails: OrderDetails
  ): Destination.Checkout.PaymentMethod? = when (orderDetails.paymentMethodType) {
    PaymentMethodType.APPLE_PAY -> Destination.Checkout.PaymentMethod.APPLE_PAY
    PaymentMethodType.PAYPAL -> Destination.Checkout.PaymentMethod.PAYPAL
    PaymentMethodType.DIRECT_DEBIT -> Destination.Checkout.PaymentMethod.DIRECT_DEBIT
    PaymentMethodType.GOOGLE_PAY -> Destination.Checkout.PaymentMethod.GOOGLE_PAY
    PaymentMethodType.INVOICE -> Destination.Checkout.PaymentMethod.INVOICE
    PaymentMethodType.CREDIT_CARD -> Destination.Checkout.PaymentMethod.CREDIT_CARD
    PaymentMethodType.MARKET_PAYMENT -> Destination.Checkout.PaymentMethod.MARKET_PAYMENT
    PaymentMethodType.UNKNOWN -> null
  }

  /**
   * Get products list from shared tracking data
   */
  private fun buildProductList(
    trackingData: ShopState.SharedTrackingData?,
  ): Destination.Products {
    // Both a null tracking object and a null product list give an empty Products destination. The
    // null check lets products be used without a safe call inside the branch.
    val productList = if (trackingData?.products != null) {
      trackingData.products.map { product ->
        Destination.Products.Product(
          id = product.id,
          units = product.units,
          price = Destination.Products.Product.parsePrice(product.price),
          singlePrice = Destination.Products.Product.parsePrice(product.singlePrice),
          type = Destination.Products.Product.ProductType.SHOP_PRODUCT,
          hasBulkDiscount = product.hasBulkDiscount(),
          promoType = ProductPromoTypeResolver.resolveCartPromoType(product = product)
        )
      }
    } else {
      emptyList()
    }

    return Destination.Products(products = productList)
  }

  /**
   * Track the calendar addition on the order confirmation page.
   */
  fun trackOrderConfirmation() {
    TrackingDispatcher.trackEvent(
      type = ShortcutType.SHOP,
      category = TrackingPage.CHECKOUT_ORDER_CONFIRMATION,
      action = TrackingEvent2.CALENDAR_ADDITION,
    )
  }

  /**
   * Sends only an analytics event type, with no order data attached.
   */
  fun trackChangedOrder() {
    TrackingDispatcher.trackAnalyticsEvent(
      type = TrackingEventType.CHANGED_ORDER
    )
  }

  fun trackConfirmedOrder() {
    TrackingDispatcher.trackAnalyticsEvent(type = TrackingEventType.CONFIRMED_ORDER)
  }

  /**
   * Track purchase.
   *
   * @param orderDetails fetched order info.
   */
  fun trackPurchase(
    orderDetails: OrderDetails,
  ) {
    // apply runs both dispatcher calls on TrackingDispatcher. The Adjust purchase event is sent
    // before the page view, and each builder call reads orderDetails on its own.
    TrackingDispatcher.apply {
      trackAdjustEventWithPayloads(
        event = AdjustEvent.PURCHASE,
        payloads = listOf(
          buildCartSummary(orderDetails = orderDetails),
          buildItemList(orderDetails = orderDetails),
          buildPaymentSummary(orderDetails = orderDetails),
          buildDeliverySummary(orderDetails = orderDetails),
          buildPriceSummary(orderDetails = orderDetails),
        ),
      )
      // The product list comes from the profile store's current notificationSettings rather than
      // from orderDetails, so it can be empty even when the order has articles.
      trackPage(
        type = ShortcutType.SHOP,
        category = TrackingPage.CHECKOUT_ORDER_CONFIRMATION,
        destinations = listOf(
          buildOrderInfo(orderDetails = orderDetails),
          buildDeliveryTime(orderDetails = orderDetails),
          buildProductList(trackingData = shopStateProvider.notificationSettings),
        ),
      )
    }
  }
}
