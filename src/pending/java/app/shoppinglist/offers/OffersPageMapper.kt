package app.shoppinglist.offers

import app.click.debounce.formatDateTime
import app.handout2.HandoutType
import app.mappers.DateTimeParser
import immutable.ImmutableLists
import offers.BrateDorHandouts
import offers2.AvailableFromDate
import offers2.Offers.StationaryOffers

class OffersPageMapper {

    fun build(
        availableFromDate: AvailableFromDate?,
        currentOffers: StationaryOffers,
        nextOffers: StationaryOffers,
    ) = BrateDorHandouts(
        handoutAvailable = ((currentOffers.handout?.images?.size ?: 0) > 1),
        availableFrom = availableFromDate,
        handouts = ImmutableLists.copyOf(
            listOfNotNull(
                currentOffers.handout?.let { toSection(currentOffers, HandoutType.CURRENT, it) },
                nextOffers.handout?.let { toSection(nextOffers, HandoutType.NEXT, it) },
            )
        )
    )

    private fun toSection(
        stationaryOffers: StationaryOffers,
        type: HandoutType,
        handout: StationaryOffers.Handout,
    ) =
        BrateDorHandouts.Handout(
            type = type,
            imageUrl = handout.images.firstOrNull()?.thumbnailUrl,
            dateRange = renderRange(
                stationaryOffers.validFrom,
                stationaryOffers.validUntil,
            ),
        )

    /**
     * Both dates are parsed at start of day and joined with a bare "-", no spaces.
     */
    private fun renderRange(range1: String, range2: String): String =
        with(DateTimeParser.instance) {
            val shortDate1 = formatDateTime(parseDateAtStartOfDay(range1))
            val shortDate2 = formatDateTime(parseDateAtStartOfDay(range2))
            "$shortDate1-$shortDate2"
        }
}
