/*
 * Top-level mapper for a market's offers. It covers the current and next offer periods, each
 * delegated to MarketOffersMapper, along with the default week and the weekday from which the next
 * week is available. Both strings are stored exactly as received and become enums only when
 * mapping for display.
 */
package offermapper

import de.mineto.app.repository.offer.model.offer.LocalOffers
import de.mineto.app.repository.offer.model.remote.RemoteMarketOffersResponse
import app.logging2.Logger2
import offers2.AvailableFromDate
import offers2.Offers
import offers2.Offers.OfferWeek

internal class OffersMapper(
    private val marketOffersMapper: MarketOffersMapper
) {

    /**
     * Matches the stored text against OfferWeek names, ignoring case. No match gives UNKNOWN and a
     * log entry.
     */
    private fun toDefaultWeek(defaultWeek: String): OfferWeek {
        val mapped = OfferWeek.values().firstOrNull { defaultWeek.equals(it.name, true) }
            ?: OfferWeek.UNKNOWN

        if (mapped == OfferWeek.UNKNOWN) {
            Logger2.logSafely(
                message = "Value defaultWeek in Offers should never be unknown",
                throwable = IllegalArgumentException(
                    "Value for defaultWeek could not be mapped to a valid corresponding enum entry"
                ),
                tag = "OffersMapper@toDefaultWeek"
            )
        }

        return mapped
    }

    /**
     * Unlike the other lookups, this one is case-sensitive and has no logging. "Monday" or an
     * empty string gives null, and that null becomes nextWeekAvailableFrom.
     */
    private fun toWeekday(weekday: String) =
        when (weekday) {
            "monday" -> AvailableFromDate.MONDAY
            "tuesday" -> AvailableFromDate.TUESDAY
            "wednesday" -> AvailableFromDate.WEDNESDAY
            "thursday" -> AvailableFromDate.THURSDAY
            "friday" -> AvailableFromDate.FRIDAY
            "saturday" -> AvailableFromDate.SATURDAY
            "sunday" -> AvailableFromDate.SUNDAY
            else -> null
        }

    fun toModel(local: LocalOffers) =
        Offers(
            marketId = local.marketId,
            defaultWeek = toDefaultWeek(local.defaultWeek),
            nextWeekAvailableFrom = toWeekday(local.nextWeekAvailableFrom),
            current = marketOffersMapper.toModel(local.marketId, local.current.target),
            next = marketOffersMapper.toModel(local.marketId, local.next.target)
        )

    /**
     * defaultWeek and nextWeekAvailableFrom are stored unchanged, so unrecognized values only show
     * up when the offers are read back through toModel.
     */
    fun toLocal(marketId: String, remote: RemoteMarketOffersResponse.Data.RemoteOffers) =
        LocalOffers(marketId, remote.defaultWeek, remote.nextWeekAvailableFrom).apply {
            current.target = marketOffersMapper.toLocal(marketId, remote.current)
            next.target = marketOffersMapper.toLocal(marketId, remote.next)
        }

    private companion object
}
