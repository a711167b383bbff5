/*
 * Wraps the market API calls in TransferResult.safeApiCall. For the two searches that return
 * market lists, a successful RemoteMarketList is turned into Market objects. A failed call is
 * rebuilt as a new Failure with the same status and error, while an exception thrown during
 * conversion becomes a failure instead of escaping. All three methods return Any, so callers must
 * check the result type themselves.
 */
package app.market2

import app.concurrent2.safeApiCall
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.api.market.MarketApi
import de.mineto.app.data.market.model.Market
import de.mineto.app.repository.market.model.remote.RemoteMarketList

class MarketRepository2(
    private val remoteSource: MarketApi,
) {
    suspend fun loadMarkets(term: String): Any {

        return TransferResult.safeApiCall {
            remoteSource.searchMarketsByTerm(term)
        }.let { result ->
            when (result) {
                is TransferResult.Success -> {

                    // This catches a payload that is not a RemoteMarketList, as well as any
                    // exception thrown by the Market constructor for an entry.
                    try {
                      TransferResult.success(
                            (result.data as RemoteMarketList).markets
                                .mapTo(mutableListOf()) { Market(it) },
                        )
                    } catch (ex: Exception) {
                        TransferResult.failure(ex)
                    }
                }

                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
        }
    }

    suspend fun searchMarkets(term: String): Any {
        // The safeApiCall result is returned without conversion, and the term is passed to the
        // details endpoint.
        return TransferResult.safeApiCall {
            remoteSource.getMarketDetails(term)
        }
    }

    suspend fun fetchNearbyMarkets(
        lat: Double,
        lon: Double,
    ): Any {
        return when (val result = TransferResult.safeApiCall {
            remoteSource.searchMarketsByLocation(
                latitude = lat,
                longitude = lon
            )
        }) {
            is TransferResult.Success ->
                try {
                    // This branch produces a read-only list, whereas loadMarkets copies into a
                    // mutable list.
                    TransferResult.success(
                        ((result).data as RemoteMarketList).markets.map { Market(it) },
                    )
                } catch (ex: Exception) {
                    TransferResult.failure(
                        ex
                    )
                }

            is TransferResult.Failure -> TransferResult.Failure(
                result.status,
                result.error,
            )
        }
    }
}
