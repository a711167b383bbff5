/*
 * Maps each OpeningType to a color id: both "soon" states get the accent color, OPEN and
 * CLOSES_SAME_DAY the subtitle color, and the other three the title color.
 */
package app.market.mapping

import app.res2.ColorIds
import app.selectedmarket.OpeningType

internal class OpeningInfoColorMapper {
    fun colorFor(openingType: OpeningType): Int = when (openingType) {
        OpeningType.CLOSED -> ColorIds.titleColor
        OpeningType.CLOSES_SOON -> ColorIds.accentColor
        OpeningType.CLOSES_SAME_DAY -> ColorIds.subtitleColor
        OpeningType.OPEN -> ColorIds.subtitleColor
        OpeningType.OPENS_SOON -> ColorIds.accentColor
        OpeningType.OPENS_SAME_DAY -> ColorIds.titleColor
        OpeningType.OPENS_NEXT_DAY -> ColorIds.titleColor
    }
}
