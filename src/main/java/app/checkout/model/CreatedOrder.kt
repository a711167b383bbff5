package app.checkout.model

/**
 * The order a checkout created.
 */
data class CreatedOrder(
    val id: String,
)
