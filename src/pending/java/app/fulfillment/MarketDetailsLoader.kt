package app.fulfillment

import app.concurrent2.failure
import app.concurrent2.runSuspendCatching
import app.concurrent2.success
import app.dispatchers.TransferResult
import ecom.AnalyticsTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore
import shop.SelectedShopService
import tuples.tripleOf

class MarketDetailsLoader(
    private val dispatcher: CoroutineDispatcher,
    private val shopStateProvider: UserProfileStore,
    private val eComMarketDetailsRepository: AnalyticsTracker
) {

    // Reads the service type and market of the current shop state, then loads that market's details.
    suspend fun loadMarketDetails(): TransferResult<SelectedShopService> = withContext(dispatcher) {
        // The three fields are read inside runSuspendCatching, so a throw while reading them comes
        // back as a Failure.
        val result = TransferResult.runSuspendCatching {
            tripleOf(
                shopStateProvider.defaultAddress.serviceType,
                shopStateProvider.defaultAddress.market,
                shopStateProvider.defaultAddress.marketId
            )
        }
        // Failures are rebuilt with the same error and details because the result type changes to
        // SelectedShopService.
        when (result) {
            is TransferResult.Success -> try {
                val (serviceType, market, marketId) = result.data
                // Only marketId is sent; serviceType and market are carried over from the shop
                // state.
                when (val marketResult = eComMarketDetailsRepository.fetchMarketDetails(marketId)) {
                    is TransferResult.Success -> try {
                        // Reading the nested marketItem fields can throw; that becomes a failure
                        // instead of escaping.
                        TransferResult.success(
                            SelectedShopService(
                                marketId,
                                serviceType,
                                market,
                                marketResult.data.marketItem.name,
                                marketResult.data.marketItem.label,
                                marketResult.data.marketItem.location.name
                            )
                        )
                    } catch (e: Exception) {
                        TransferResult.failure(e)
                    }
                    is TransferResult.Failure -> TransferResult.Failure(marketResult.error, marketResult.details)
                }
            } catch (e: Exception) {
                // Covers a throw from the destructuring or from fetchMarketDetails itself.
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.error, result.details)
        }
    }
}
