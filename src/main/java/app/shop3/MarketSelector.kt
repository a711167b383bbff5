/*
 * Selects a market for the user on the given dispatcher by passing the wwIdent of the default
 * address to the repository's select, and returns whatever select returns.
 */
package app.shop3

import app.market.MarketRepository2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class MarketSelector(
    private val dispatcher: CoroutineDispatcher,
    private val shopStateProvider: UserProfileStore,
    private val selectedMarketRepository: MarketRepository2
) {

    suspend fun selectMarket() = withContext(dispatcher) {
        val country = shopStateProvider.getDefaultAddress().wwIdent
        selectedMarketRepository.select(country)
    }
}
