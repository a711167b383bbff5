/*
 * Request data with an optional order id and a timeslot's start and end as strings.
 */
package de.mineto.app.repository.basket.common.model

data class RemoteBasketSubstitutesRequestBody(
    val orderId: String?,
    val timeslotFrom: String,
    val timeslotTo: String
)
