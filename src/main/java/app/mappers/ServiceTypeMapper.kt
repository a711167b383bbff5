/*
 * Maps service type names and channel identifiers onto DeliveryMode, returning UNKNOWN and logging
 * an IllegalArgumentException for anything unrecognised.
 */
package app.mappers

import app.logging2.Logger2
import app.market.DeliveryMode

class ServiceTypeMapper {

  /**
   * Null text stays null after the safe call, matches no branch, and is logged as unknown.
   */
  fun toServiceType(text: String?): DeliveryMode =
      when (text?.uppercase()) {
        "PICKUP" -> DeliveryMode.PICKUP
        "DELIVERY" -> DeliveryMode.DELIVERY
        else -> {
          Logger2.logSafely("Could not get fitting service type for $text.", IllegalArgumentException("Could not get fitting service type for $text."), "ServiceTypeMapper")
          DeliveryMode.UNKNOWN
        }
      }

  /**
   * Only the four listed channel names are recognised, case-insensitively, two for each mode, so
   * "pickup-poi" gives PICKUP.
   */
  fun fromChannel(channel: String): DeliveryMode = when (channel.uppercase()) {
    "PICKUP-STANDARD","PICKUP-POI" -> DeliveryMode.PICKUP
    "DELIVERY-STANDARD","DELIVERY-LSFK" -> DeliveryMode.DELIVERY
    else -> {
      Logger2.logSafely(
        message = "Could not get fitting service type for $channel.",
        throwable = IllegalArgumentException("Could not get fitting service type for $channel."),
        tag = "ServiceTypeMapper"
      )
      DeliveryMode.UNKNOWN
    }
  }
}
