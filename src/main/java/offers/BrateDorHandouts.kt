/*
 * Holds handout availability, an optional date from which next week's handouts become available,
 * and a Guava ImmutableList of handouts, each with type, optional thumbnail and validity text.
 */
package offers

import offers2.AvailableFromDate
import app.handout2.HandoutType
import com.google.common.collect.ImmutableList

data class BrateDorHandouts(
    val isHandoutAvailable: Boolean,
    val nextWeekAvailableFrom: AvailableFromDate?,
    val handouts: ImmutableList<Handout>
) {
    data class Handout(
        val handoutType: HandoutType,
        val thumbnailUrl: String?,
        val validityPeriod: String
    )
}
