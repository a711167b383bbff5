/*
 * Copies a SelectedMarket field by field into the LocalSelectedMarket kept by the selected-market
 * store. The optional location is split into separate latitude and longitude values. Services,
 * opening times and special opening times are copied entry by entry into the stored object's own
 * lists.
 */
package app.config

import app.selectedmarket.SelectedMarket
import de.mineto.app.repository.selectedmarket.local.model.LocalMarketService
import de.mineto.app.repository.selectedmarket.local.model.LocalOpeningTime
import de.mineto.app.repository.selectedmarket.local.model.LocalSelectedMarket
import de.mineto.app.repository.selectedmarket.local.model.LocalSpecialOpeningTime

/** Turns a SelectedMarket into the LocalSelectedMarket the selected-market store keeps (MarketMapper.fromLocalMarket reads it back). */
class ConfigProvider {

    /**
     * When market.location is null, both latitude and longitude are stored as null.
     */
    fun toLocalMarket(market: SelectedMarket): LocalSelectedMarket = LocalSelectedMarket(
        id = market.id,
        selected = market.isSelected,
        name = market.name,
        typeId = market.typeId,
        addressLine1 = market.addressLine1,
        addressLine2 = market.addressLine2,
        openingInfo = market.openingInfo,
        openingInfoPrefix = market.openingInfoPrefix,
        openingType = market.openingType,
        distance = market.distance,
        latitude = market.location?.latitude,
        longitude = market.location?.longitude,
        postalCode = market.postalCode,
        city = market.city,
        phone = market.phone,
        ratingUrl = market.ratingUrl,
    ).apply {
        // A null services list adds nothing, leaving the stored list as the constructor made it.
        // Each service becomes a new LocalMarketService with the same type, title and description.
        market.services?.forEach { getServices().add(LocalMarketService(it.type, it.title, it.description)) }
        // The two opening-time lists follow the same rule. Each entry keeps only its days and
        // hours, and a null list adds nothing.
        market.openingTimes?.forEach { getOpeningTimes().add(LocalOpeningTime(it.days, it.hours)) }
        market.specialOpeningTimes?.forEach { getSpecialOpeningTimes().add(LocalSpecialOpeningTime(it.days, it.hours)) }
    }
}
