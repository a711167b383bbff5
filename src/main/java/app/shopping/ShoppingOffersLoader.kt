/*
 * Loads the selected market on the injected dispatcher and, only when that succeeds, calls
 * runTriple with three suspend lambdas. The first returns that market, the second looks up offers
 * by the market id, and the third loads the shopping list items. A successful triple is unpacked
 * into VelnoTorData, with stationaryOffers taken from the offers' current field or null when no
 * Offers value is present. Failures from the market lookup or from runTriple keep their status and
 * error.
 */
package app.shopping

import app.concurrent2.failure
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.runTriple
import app.concurrent2.success
import app.concurrent2.toSuspendFunction
import app.dispatchers.TransferResult
import app.selectedmarket.SelectedMarket
import auth.AuthService
import market.MarketRepository2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import market.shopping.VelnoTorData
import offers2.Offers
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import shoppinglist.ShoppingListItemRepository

/**
 * Combines the favorite market, its offers and the shopping list items into one VelnoTorData
 * result. Exceptions inside the try blocks come back as failure results rather than being thrown.
 */
class ShoppingOffersLoader(
    private val dispatcher: CoroutineDispatcher,
    private val favoriteMarketRepository: MarketRepository2,
    private val offersRepository: AuthService,
    private val shoppingListItemRepository: ShoppingListItemRepository,
) {

    suspend fun loadOffers(): TransferResult =
        withContext(dispatcher) {
            // When the market lookup fails, nothing else is requested, and its status and error
            // are copied into a new Failure.
            when (val marketResult = favoriteMarketRepository.getSelectedMarket()) {
                is TransferResult.Failure ->
                    TransferResult.Failure(
                        marketResult.status,
                        marketResult.error,
                    )
                is TransferResult.Success -> {
                    try {
                        // This cast sits inside the outer try, so market data that is not a
                        // SelectedMarket ends as a failure result through the catch below.
                        val market = marketResult.data as SelectedMarket
                        // The first lambda only hands back the market already loaded, so the
                        // market is not fetched a second time.
                        when (
                            val result = runTriple(
                                toSuspendFunction { market },
                                {
                                    // The data from verifyCode is cast to Offers. A failed cast
                                    // becomes a failure result instead of escaping, and a Failure
                                    // keeps its status and error.
                                    val offersResult =
                                        when (val lookup = offersRepository.verifyCode(market.id) as TransferResult) {
                                            is TransferResult.Success ->
                                                try {
                                                    TransferResult.success(
                                                        lookup.data as Offers,
                                                    )
                                                } catch (error: Exception) {
                                                    TransferResult.failure(
                                                        error,
                                                    )
                                                }
                                            is TransferResult.Failure ->
                                                TransferResult.Failure(
                                                    lookup.status,
                                                    lookup.error,
                                                )
                                        }
                                    // A failed offers lookup yields no offer instead of failing the whole load
                                    mapIfSuccessAsync(offersResult) { null }
                                },
                                {
                                    shoppingListItemRepository.loadItems()
                                },
                            )
                        ) {
                            is TransferResult.Success -> try {
                                // Because of type erasure, this cast checks only that the data is
                                // a Triple. The element types are checked when the values are read
                                // below, still inside the try.
                                @Suppress("UNCHECKED_CAST")
                                val values = result.data as Triple<SelectedMarket, Offers?, List<ShoppingListItem>>
                                // For example, a triple of market M, null and an empty list
                                // becomes VelnoTorData(M, null, empty list).
                                TransferResult.success(
                                    VelnoTorData(
                                        marketData = values.first,
                                        stationaryOffers = values.second?.current,
                                        shoppingListItems = values.third,
                                    ),
                                )
                            } catch (error: Exception) {
                                TransferResult.failure(error)
                            }
                            is TransferResult.Failure ->
                                TransferResult.Failure(result.status, result.error)
                        }
                    } catch (throwable: Exception) {
                        // Anything thrown by the casts, the repository calls or runTriple in the
                        // success branch is turned into a failure result here.
                        TransferResult.failure(throwable)
                    }
                }
            }
        }
}
