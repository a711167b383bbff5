/*
 * Builds the basket summary shown for a remote basket. Remote cent amounts become prices, the
 * service type comes from the type mapper, and the market type is read from the current address in
 * the profile store.
 */
package app.basket.mapping

import app.address.text.BasketSummary
import app.address.text.Price
import app.market.FulfillmentType
import app.mappers.ServiceTypeMapper
import de.mineto.app.repository.basket.common.model.RemoteBasket
import profile.UserProfileStore

class BasketSummaryMapper(
    private val shopStateProvider: UserProfileStore,
    private val serviceTypeMapper: ServiceTypeMapper
) {

    fun toSummary(basket: RemoteBasket.Basket): BasketSummary {
        val serviceType = serviceTypeMapper.toServiceType(basket.serviceSelection.serviceType)
        // Falls back to UNKNOWN when there is no current address or it has no market type.
        val marketType = shopStateProvider.getCurrentAddress()?.marketType ?: FulfillmentType.UNKNOWN

        // Missing deposit amounts count as zero cents; a missing service fee stays null. Product and total prices are used as given.
        // All amounts are converted from cents.
        return BasketSummary(
            serviceType,
            marketType,
            productCount = basket.summary.articleCount,
            productsPrice = Price.fromCents(basket.summary.articlePrice),
            beverageDeposit = Price.fromCents(basket.summary.fees.refund ?: 0),
            obneRix = Price.fromCents(basket.summary.fees.obneRix ?: 0),
            drataTecDeposit = Price.fromCents(basket.summary.fees.drataTecSurcharge ?: 0),
            serviceFee = basket.summary.fees.serviceFee?.let(Price::fromCents),
            substitutesDeposit = Price.fromCents(basket.summary.fees.substitutesSurcharge ?: 0),
            totalPrice = Price.fromCents(basket.summary.totalPrice)
        )
    }
}
