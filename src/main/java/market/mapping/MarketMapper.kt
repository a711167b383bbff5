/*
 * Turns either a Market or a stored LocalSelectedMarket into one SelectedMarket, so both sources
 * reach callers in the same shape. fromMarket copies most fields from market.marketItem and takes
 * postal code and city from its rawValues. fromLocalMarket reads each field through getters,
 * builds a Location from separate coordinates and converts each stored service and opening-time
 * entry with the private helpers. The class holds no state, so the two public methods can be
 * called in any order.
 */
package market.mapping

import de.mineto.app.data.market.model.Market
import de.mineto.app.data.selectedmarket.model.Location
import de.mineto.app.data.selectedmarket.model.MarketService
import de.mineto.app.data.selectedmarket.model.OpeningTime
import de.mineto.app.repository.selectedmarket.local.model.LocalMarketService
import de.mineto.app.repository.selectedmarket.local.model.LocalOpeningTime
import de.mineto.app.repository.selectedmarket.local.model.LocalSelectedMarket
import de.mineto.app.repository.selectedmarket.local.model.LocalSpecialOpeningTime
import kotlinx.collections.immutable.toImmutableList
import app.selectedmarket.SelectedMarket

class MarketMapper {

  /**
   * isSelected defaults to false unless the caller passes it, and each nullable list goes through
   * ?. so a null list stays null rather than becoming empty.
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
    postalCode = market.marketItem.rawValues.postalCode,
    city = market.marketItem.rawValues.city,
    phone = market.phone,
    ratingUrl = market.ratingUrl,
    location = market.marketItem.location,
    services = market.services?.toImmutableList(),
    openingTimes = market.openingTimes?.toImmutableList(),
    specialOpeningTimes = market.specialOpeningTimes?.toImmutableList()
  )

  /**
   * Used only by fromLocalMarket, once per stored service, copying type, title and description in
   * that order.
   */
  private fun toMarketService(service: LocalMarketService) =
    MarketService(service.getType(), service.getTitle(), service.getDescription())

  private fun toOpeningTime(openingTime: LocalOpeningTime) =
    OpeningTime(openingTime.getDays(), openingTime.getHours())

  /**
   * Special opening times map to the same OpeningTime type as regular ones, so the two differ only
   * by the field they fill.
   */
  private fun toSpecialOpeningTime(openingTime: LocalSpecialOpeningTime) =
    OpeningTime(openingTime.getDays(), openingTime.getHours())

  /**
   * Unlike fromMarket, this always yields non-null lists, because each stored list is mapped
   * element by element.
   */
  fun fromLocalMarket(market: LocalSelectedMarket): SelectedMarket = SelectedMarket(
    isSelected = market.isSelected(),
    id = market.getId(),
    name = market.getName(),
    typeId = market.getTypeId(),
    addressLine1 = market.getAddressLine1(),
    addressLine2 = market.getAddressLine2(),
    openingInfo = market.getOpeningInfo(),
    openingInfoPrefix = market.getOpeningInfoPrefix(),
    openingType = market.getOpeningType(),
    distance = market.getDistance(),
    postalCode = market.getPostalCode(),
    city = market.getCity(),
    phone = market.getPhone(),
    ratingUrl = market.getRatingUrl(),
    location = market.getLatitude()?.let { lat -> market.getLongitude()?.let { lon -> Location(lat, lon) } },
    services = market.getServices().map { toMarketService(it) }.toImmutableList(),
    openingTimes = market.getOpeningTimes().map { toOpeningTime(it) }.toImmutableList(),
    specialOpeningTimes = market.getSpecialOpeningTimes().map { toSpecialOpeningTime(it) }.toImmutableList()
  )
}
