package offermapper

import app.logging2.Logger2
import offermodel.OfferCellType

internal class OfferCellTypeMapper {

    companion object {
        private const val OFFER_CELL_TYPE_ID = "OfferCellTypeMapper"
    }

    fun toCellType(offerCellType: String?): OfferCellType {
        // The match against enum names ignores case. A null or unmatched value becomes UNKNOWN,
        // which is logged rather than thrown.
        val mapped = OfferCellType.values().firstOrNull { offerCellType.equals(it.name, true) }
            ?: OfferCellType.UNKNOWN

        // Log unknown cell type
        if (mapped == OfferCellType.UNKNOWN) {
            Logger2.logSafely(
                message = "Unknown offerCellType received.",
                throwable = IllegalStateException("Unknown offerCellType with value $offerCellType received."),
                originClass = OFFER_CELL_TYPE_ID
            )
        }

        return mapped
    }
}
