package market.mapping

import de.mineto.app.data.market.model.Market
import de.mineto.app.data.selectedmarket.model.Location
import de.mineto.app.data.selectedmarket.model.MarketService
import de.mineto.app.data.selectedmarket.model.OpeningTime
import de.mineto.app.repository.selectedmarket.local.model.LocalMarketService
import de.mineto.app.repository.selectedmarket.local.model.LocalOpeningTime
import de.mineto.app.repository.selectedmarket.local.model.LocalSelectedMarket
import de.mineto.app.repository.selectedmarket.local.model.LocalSpecialOpeningTime
import immutable.toImmutableList
import app.selectedmarket.SelectedMarket

/**
 * Turns a remote Market or a stored LocalSelectedMarket into the same SelectedMarket, so callers
 * need not know which source a market came from.
 */
internal class MarketMapper {

  /**
   * isSelected defaults to false. Null service and opening-time lists stay null here instead of
   * becoming empty lists.
   */
  fun fromMarket(market: Market, isSelected: Boolean = false): SelectedMarket = SelectedMarket(
    isSelected = isSelected,
    id = market.marketItem.id,
    name = market.marketItem.name,
    typeId = market.marketItem.typeId,
    addressLine1 = market.marketItem.addressLine1,
    addressLine2 = market.marketItem.addressLine2,
    openingInfo = market.marketItem.openingInfo,
    openingInfoPrefix = market.marketItem.openingInfoPrefix,
    openingType = market.marketItem.openingType,
    distance = market.marketItem.distance,
    postalCode = market.marketItem.address.postalCode,
    city = market.marketItem.address.city,
    phone = market.phone,
    rating = market.ratingUrl,
    location = market.marketItem.location,
    services = market.services?.toImmutableList(),
    openingTimes = market.openingTimes?.toImmutableList(),
    specialOpeningTimes = market.specialOpeningTimes?.toImmutableList()
  )

  private fun toMarketService(service: LocalMarketService) =
    MarketService(service.type, service.title, service.description)

  private fun toOpeningTime(openingTime: LocalOpeningTime) =
    OpeningTime(openingTime.days, openingTime.hours)

  /**
   * Special opening times become the same OpeningTime type as regular ones, so only their list
   * tells them apart.
   */
  private fun toSpecialOpeningTime(openingTime: LocalSpecialOpeningTime) =
    OpeningTime(openingTime.days, openingTime.hours)

  /**
   * The stored lists are mapped one element at a time, so these three results are never null,
   * though they may be empty.
   */
  fun fromLocalMarket(market: LocalSelectedMarket): SelectedMarket = SelectedMarket(
    isSelected = market.isSelected,
    id = market.id,
    name = market.name,
    typeId = market.typeId,
    addressLine1 = market.addressLine1,
    addressLine2 = market.addressLine2,
    openingInfo = market.openingInfo,
    openingInfoPrefix = market.openingInfoPrefix,
    openingType = market.openingType,
    distance = market.distance,
    postalCode = market.postalCode,
    city = market.city,
    phone = market.phone,
    rating = market.ratingUrl,
    location = market.latitude?.let { lat -> market.longitude?.let { lon -> Location(lat, lon) } },
    services = market.services.map { toMarketService(it) }.toImmutableList(),
    openingTimes = market.openingTimes.map { toOpeningTime(it) }.toImmutableList(),
    specialOpeningTimes = market.specialOpeningTimes.map { toSpecialOpeningTime(it) }.toImmutableList()
  )
}
