/*
 * Translates fulfillment strings from two sources into FulfillmentType, comparing them
 * case-insensitively after uppercase(). Unmatched input is logged through Logger2 and mapped to
 * UNKNOWN rather than thrown.
 */
package app.mappers

import app.logging2.Logger2
import app.market.FulfillmentType

class MarketTypeMapper {
    /**
     * Accepts bare market names; the string LSFK maps to MLS, so the input text and the enum name
     * differ.
     */
    fun fromMarketString(value: String): FulfillmentType =
        when (value.uppercase()) {
            "POI" -> FulfillmentType.POI
            "DELIVERY" -> FulfillmentType.DELIVERY
            "LSFK" -> FulfillmentType.MLS
            "PICKUP" -> FulfillmentType.PICKUP
            else -> {
                val errorText = "Could not get fitting market type for $value."
                Logger2.logSafely(
                    message = errorText,
                    throwable = IllegalArgumentException(errorText),
                    tag = "MarketTypeMapper",
                )
                FulfillmentType.UNKNOWN
            }
        }

    /**
     * Accepts hyphenated channel names: for example, delivery-lsfk uppercases to DELIVERY-LSFK and
     * yields MLS, while PICKUP-POI yields POI, distinct from PICKUP-STANDARD.
     */
    fun fromChannel(channel: String): FulfillmentType =
        when (channel.uppercase()) {
            "DELIVERY-LSFK" -> FulfillmentType.MLS
            "DELIVERY-STANDARD" -> FulfillmentType.DELIVERY
            "PICKUP-POI" -> FulfillmentType.POI
            "PICKUP-STANDARD" -> FulfillmentType.PICKUP
            else -> {
                val errorText = "Could not get fitting market type for channel $channel."
                Logger2.logSafely(
                    message = errorText,
                    throwable = IllegalArgumentException(errorText),
                    tag = "MarketTypeMapper",
                )
                FulfillmentType.UNKNOWN
            }
        }

    companion object
}
