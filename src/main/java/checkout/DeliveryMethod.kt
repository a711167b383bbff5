package checkout

/**
 * How a checkout's order reaches the customer: the market's standard service, the merchant's own
 * delivery or a pickup point.
 */
enum class DeliveryMethod {
    STANDARD,
    MERCHANT_DELIVERY,
    PICKUP_POINT,
}
