package app.market

/**
 * How an order reaches the customer: picked up at a market or delivered.
 */
enum class DeliveryMode {
    PICKUP,
    DELIVERY,
    UNKNOWN,
}
