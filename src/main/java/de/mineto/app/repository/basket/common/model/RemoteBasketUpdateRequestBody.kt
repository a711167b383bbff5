package de.mineto.app.repository.basket.common.model

/**
 * A listing's new quantity, sent with the basket version it applies to.
 */
data class RemoteBasketUpdateRequestBody(
    val version: Int,
    val quantity: Int,
    val includeTimeslot: Boolean
)
