package app.market

/**
 * The kind of market that fulfils an order.
 */
enum class FulfillmentType {
    MLS,
    PICKUP,
    DELIVERY,
    POI,
    UNKNOWN,
}
