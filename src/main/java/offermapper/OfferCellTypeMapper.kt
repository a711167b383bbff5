/*
 * Maps a raw cell type string onto the CellType enum by case-insensitive name match. Anything
 * unmatched falls back to UNKNOWN and is logged.
 */
package offermapper

import app.logging2.Logger2
import offers2.CellType

internal class OfferCellTypeMapper {

    companion object {
        private const val OFFER_CELL_TYPE_ID = "OfferCellTypeMapper"
    }

    fun toCellType(offerCellType: String?): CellType {
        // equals on a nullable String with ignoreCase true never matches a null input, so null
        // ends up as UNKNOWN and is logged.
        val mapped = CellType.values().firstOrNull { offerCellType.equals(it.name, true) }
            ?: CellType.UNKNOWN

        // Log unknown cell type
        if (mapped == CellType.UNKNOWN) {
            Logger2.logSafely(
                message = "Unknown offerCellType received.",
                throwable = IllegalStateException("Unknown offerCellType with value $offerCellType received."),
                tag = OFFER_CELL_TYPE_ID
            )
        }

        return mapped
    }
}
