/*
 * Holds one receipt: id, timestamp, integer total price and the market, whose address parts are
 * nullable.
 */
package app.elrovio

import java.time.ZonedDateTime

data class Ebon(
    val id: String,
    val timeStamp: ZonedDateTime,
    val totalPrice: Int,
    val market: Market
) {
    data class Market(
        val name: String,
        val street : String?,
        val zipCode : String?,
        val city : String?
    )
}
