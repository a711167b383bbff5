/*
 * Turns either a searched Market or a SelectedMarket into the same ViewMarket display model. It
 * copies text, distance, opening times and location, and gets color, icon, title and description
 * ids from the four injected mappers. A null opening type, service list or phone stays null in the
 * result rather than becoming a default.
 */
package app.market.mapping

import app.market.DeliveryMode
import app.selectedmarket.SelectedMarket
import de.mineto.app.data.market.model.Market
import de.mineto.app.style.R
import marketsearch.view.ViewMarket

internal class MarketUiMapper(
    private val getServiceIcon: ServiceIconMapper,
    private val getServiceTitle: ServiceTitleMapper,
    private val getServiceDescription: ServiceDescriptionMapper,
    private val getOpeningInfoColor: OpeningInfoColorMapper
) {
    /**
     * Most fields are read from the nested marketItem, while opening times, special opening times,
     * services and phone are read from the Market itself.
     */
    fun mapMarket(market: Market): ViewMarket {
        return ViewMarket(
            id = market.marketItem.id,
            title = market.marketItem.name,
            addressLine1 = market.marketItem.addressLine1,
            addressLine2 = market.marketItem.addressLine2,
            distance = market.marketItem.distance,
            openingTimes = market.openingTimes,
            openingStatusText = market.marketItem.openingInfo,
            openingStatusPrefix = market.marketItem.openingInfoPrefix,
            openingStatusColor = market.marketItem.openingType?.let { getOpeningInfoColor.colorFor(it) },
            specialOpeningTimes = market.specialOpeningTimes,
            services = market.services?.map { createServiceItem(it.type) },
            contact = market.phone?.let { createPhoneAction(it) },
            location = market.marketItem.location
        )
    }

    /**
     * Same field mapping as mapMarket, but every field is read directly from the SelectedMarket.
     */
    fun mapMarketDetails(market: SelectedMarket): ViewMarket {
        return ViewMarket(
            id = market.id,
            title = market.name,
            addressLine1 = market.addressLine1,
            addressLine2 = market.addressLine2,
            distance = market.distance,
            openingTimes = market.openingTimes,
            openingStatusText = market.openingInfo,
            openingStatusPrefix = market.openingInfoPrefix,
            openingStatusColor = market.openingType?.let { getOpeningInfoColor.colorFor(it) },
            specialOpeningTimes = market.specialOpeningTimes,
            services = market.services?.map { createServiceItem(it.type) },
            contact = market.phone?.let { createPhoneAction(it) },
            location = market.location
        )
    }

    /**
     * Always pairs the number with the telephone drawable; the number is passed on without checks
     * or formatting.
     */
    private fun createPhoneAction(phone: String): ViewMarket.Contact =
        ViewMarket.Contact(R.drawable.ic_telephone_call, phone)

    /**
     * The item depends only on the mode, so two entries with the same mode get the same icon,
     * label and description ids.
     */
    private fun createServiceItem(type: DeliveryMode): ViewMarket.Service = ViewMarket.Service(
        deliveryMode = type,
        icon = getServiceIcon.getIconRes(type),
        label = getServiceTitle.getTitleRes(type),
        description = getServiceDescription.getDescriptionRes(type)
    )
}
