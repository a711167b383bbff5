/*
 * Maps each OpeningType to one of three dimension ids, start, middle or end. The when is
 * exhaustive, so a new OpeningType value must be mapped here before this compiles.
 */
package app.store.openinghours

import app.res.ids.DimensionIds
import app.selectedmarket.OpeningType

internal class OpeningTypeMapper {
    fun mapOpeningTypeToStatus(openingType: OpeningType): Int {
        return when (openingType) {
            OpeningType.CLOSED -> DimensionIds.dimenStart
            // CLOSES_SOON and OPENS_SOON share dimenEnd, so the returned id alone cannot tell them
            // apart.
            OpeningType.CLOSES_SOON -> DimensionIds.dimenEnd
            OpeningType.CLOSES_SAME_DAY -> DimensionIds.dimenMiddle
            OpeningType.OPEN -> DimensionIds.dimenMiddle
            OpeningType.OPENS_SOON -> DimensionIds.dimenEnd
            OpeningType.OPENS_SAME_DAY -> DimensionIds.dimenStart
            OpeningType.OPENS_NEXT_DAY -> DimensionIds.dimenStart
        }
    }
}
