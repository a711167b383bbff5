package app.basket.mapping

import app.address.text.BasketSummary
import app.address.text.Price
import app.market.FulfillmentType
import app.mappers.ServiceTypeMapper
import de.mineto.app.repository.basket.common.model.RemoteBasket
import profile.UserProfileStore

internal class BasketSummaryMapper(
    private val shopStateProvider: UserProfileStore,
    private val serviceTypeMapper: ServiceTypeMapper
) {

    fun toSummary(basket: RemoteBasket.Basket): BasketSummary {
        val serviceType = serviceTypeMapper.toServiceType(basket.serviceSelection.serviceType)
        // With no current address, the market type falls back to UNKNOWN instead of failing.
        val marketType = shopStateProvider.getCurrentAddress()?.marketType ?: FulfillmentType.UNKNOWN

        // Missing deposit amounts count as zero cents. Product and total prices are used as given.
        // All amounts are converted from cents.
        return BasketSummary(
            serviceType,
            marketType,
            productCount = basket.summary.productCount,
            productsPrice = Price.fromCents(basket.summary.productsPrice),
            beverageDeposit = Price.fromCents(basket.summary.deposits.beverageDeposit ?: 0),
            obneRix = Price.fromCents(basket.summary.deposits.obneRix ?: 0),
            drataTecDeposit = Price.fromCents(basket.summary.deposits.drataTecDeposit ?: 0),
            substitutesDeposit = Price.fromCents(basket.summary.deposits.substitutesDeposit ?: 0),
            totalPrice = Price.fromCents(basket.summary.totalPrice)
        )
    }
}
