/*
 * Builds the handout summary from this week's and next week's offers. It holds a flag for whether
 * the current handout has images, the date from which next week is available, and one section for
 * each offer set that has a handout, with the current section first.
 */
package app.shoppinglist.offers

import app.click.debounce.formatDateTime
import app.handout2.HandoutType
import app.mappers.DateTimeParser
import com.google.common.collect.ImmutableList
import offers.BrateDorHandouts
import offers2.AvailableFromDate
import offers2.Offers.StationaryOffers

class OffersPageMapper {

    /**
     * The flag is false when the current handout is missing, has null images or has no images, and
     * a next-week handout alone never sets it.
     */
    fun build(
        availableFromDate: AvailableFromDate?,
        currentOffers: StationaryOffers,
        nextOffers: StationaryOffers,
    ) = BrateDorHandouts(
        isHandoutAvailable = ((currentOffers.handout?.images?.size ?: 0) > 0),
        nextWeekAvailableFrom = availableFromDate,
        handouts = ImmutableList.copyOf(
            listOfNotNull(
                currentOffers.handout?.let { toSection(currentOffers, HandoutType.CURRENT, it) },
                nextOffers.handout?.let { toSection(nextOffers, HandoutType.NEXT, it) },
            )
        )
    )

    /**
     * The thumbnail is the first handout image, or null when there are none, and the validity
     * spans the offer set's own dates.
     */
    private fun toSection(
        stationaryOffers: StationaryOffers,
        type: HandoutType,
        handout: StationaryOffers.Handout,
    ) =
        BrateDorHandouts.Handout(
            handoutType = type,
            thumbnailUrl = handout.images.firstOrNull()?.thumbnailUrl,
            validityPeriod = renderRange(
                stationaryOffers.validFrom,
                stationaryOffers.validUntil,
            ),
        )

    /**
     * Both dates are parsed to the start of the day and formatted, then joined with a hyphen and
     * no spaces.
     */
    private fun renderRange(validFrom: String, validUntil: String): String =
        with(DateTimeParser) {
            val shortStartDate = parseDateAtStartOfDay(validFrom).formatDateTime()
            val shortEndDate = parseDateAtStartOfDay(validUntil).formatDateTime()
            "$shortStartDate-$shortEndDate"
        }
}
