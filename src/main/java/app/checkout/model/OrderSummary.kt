package app.checkout.model

/**
 * The checkout an order modification started.
 */
data class OrderSummary(
    val id: String,
)
