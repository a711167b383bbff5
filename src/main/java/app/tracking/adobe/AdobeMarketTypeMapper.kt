/*
 * Maps a fulfillment type to its tracking service label. PICKUP and POI share one label, and
 * UNKNOWN yields null.
 */
package app.tracking.adobe

import app.market.FulfillmentType

class AdobeMarketTypeMapper {
    fun mapMarketType(marketType: FulfillmentType) = when (marketType) {
        FulfillmentType.DELIVERY -> "lieferservice"
        FulfillmentType.PICKUP, FulfillmentType.POI -> "abholservice"
        FulfillmentType.MLS -> "lsfk"
        FulfillmentType.UNKNOWN -> null
    }
}
