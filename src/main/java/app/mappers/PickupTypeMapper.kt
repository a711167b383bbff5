/*
 * Resolves a pickup type string to the LocationType constant of the same name, ignoring case.
 */
package app.mappers

import app.logging2.Logger2
import app.market.LocationType

class PickupTypeMapper {

  fun toPickupType(text: String?): LocationType {
    val pickupType = LocationType.values().firstOrNull { it.name.equals(text, ignoreCase = true) } ?: LocationType.UNKNOWN
    // Null input returns UNKNOWN without logging; only non-null unmatched text, "unknown"
    // included, is logged.
    if (pickupType == LocationType.UNKNOWN && text != null) {
      Logger2.logSafely("Unknown pickupType received in ServicePortfolio.", IllegalStateException("Unknown pickupType with value $text received in ServicePortfolio."), "PickupTypeMapper")
    }
    return pickupType
  }
}
