/*
 * Builds a SelectedShopService from the profile's default address and the market details fetched
 * for that address's market id, on the injected dispatcher. The service type, zip code and wwIdent
 * are read into a triple, the wwIdent is passed to searchMarkets, and the market's name and
 * address lines are added to the result. A throw while reading, casting or searching, and a
 * Failure from either step, all come back as a TransferResult.Failure.
 */
package app.fulfillment

import app.concurrent2.failure
import app.concurrent2.runAsyncSuspend
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.market.DeliveryMode
import app.market2.MarketRepository2
import de.mineto.app.data.market.model.Market
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore
import shop.SelectedShopService
import tuples.tripleOf

class MarketDetailsLoader(
    private val dispatcher: CoroutineDispatcher,
    private val shopStateProvider: UserProfileStore,
    private val eComMarketDetailsRepository: MarketRepository2
) {

    // Reads the service type and market of the current shop state, then loads that market's details.
    suspend fun loadMarketDetails(): TransferResult = withContext(dispatcher) {
        // The three fields are read inside runAsyncSuspend, so a throw while reading them comes
        // back as a Failure.
        val result = TransferResult.runAsyncSuspend {
            tripleOf(
                shopStateProvider.defaultAddress.serviceType,
                shopStateProvider.defaultAddress.marketZipCode,
                shopStateProvider.defaultAddress.wwIdent
            )
        }
        // A Failure from either step is rebuilt with the same status and error, so the caller sees
        // the original cause.
        when (result) {
            is TransferResult.Success -> try {
                // By position, market holds the zip code and marketId holds the wwIdent, which is
                // the id the market search uses.
                val (serviceType, market, marketId) = result.data as Triple<DeliveryMode, String?, String>
                when (val marketResult = eComMarketDetailsRepository.searchMarkets(marketId) as TransferResult) {
                    is TransferResult.Success -> try {
                        // Arguments go in this order: id, service type, zip code, then the found
                        // market's name and its two address lines.
                        TransferResult.success(
                            SelectedShopService(
                                marketId,
                                serviceType,
                                market,
                                (marketResult.data as Market).marketItem.name,
                                (marketResult.data as Market).marketItem.addressLine1,
                                (marketResult.data as Market).marketItem.addressLine2
                            )
                        )
                    } catch (e: Exception) {
                        // Reached when the search result's data is not a Market.
                        TransferResult.failure(e)
                    }
                    is TransferResult.Failure -> TransferResult.Failure(marketResult.status, marketResult.error)
                }
            } catch (e: Exception) {
                // Catches a failed Triple cast and any exception thrown by searchMarkets.
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }
}
