/*
 * Builds the data for an offers overview. It resolves the selected market and its id, then loads
 * the shopping list and the offers for that id through runPair. It packs the market, the list, a
 * handout built from both offer weeks and categories matched against the list into one Quadruple.
 * A Failure at any stage is passed on with its status and error, and exceptions inside a success
 * branch become fromException results.
 */
package app.offers.overview

import app.concurrent2.error
import app.concurrent2.fromException
import app.concurrent2.runPair
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.selectedmarket.SelectedMarket
import app.shoppinglist.offers.OffersPageMapper
import app.shoppinglist.offers.ShoppingListOffersMapper
import app.tuple.Quadruple
import auth.AuthService
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import offers.BrateDorCategory
import offers2.Offers
import shoppinglist.ShoppingListItemRepository

class BrateDorUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val offersRepository: AuthService,
    private val shoppingListItemRepository: ShoppingListItemRepository,
    private val getSelectedMarketWithWwident: GetSelectedMarket,
    private val toBrateDorHandout: OffersPageMapper,
    private val toOfferCategories: ShoppingListOffersMapper,
) {

    /**
     * Runs on the injected dispatcher; the selected-market lookup must finish first because its id
     * is passed to verifyCode.
     */
    suspend fun loadBrateDor(): TransferResult = withContext(dispatcher) {
        when (val selectedMarketResult = getSelectedMarketWithWwident.execute()) {
            is TransferResult.Success -> try {
                // The payload comes from GetSelectedMarket as a Pair; generic types are erased, so
                // only a non-Pair payload throws here, and the surrounding catch turns that into a
                // failure result.
                val marketAndId = selectedMarketResult.data as Pair<SelectedMarket?, String>

                val selectedMarket = marketAndId.first
                val selectedMarketId = marketAndId.second

                // Shopping list and offers are loaded side by side
                val pairResult: TransferResult =
                    runPair(
                        { shoppingListItemRepository.loadItems() },
                        { offersRepository.verifyCode(selectedMarketId) as TransferResult }
                    )

                when (pairResult) {
                    is TransferResult.Success -> try {
                        // The cast expects the shopping list as first and the offers as second.
                        val (shoppingList, offers) = pairResult.data as Pair<List<ShoppingListItem>, Offers>

                        // defaultWeek picks which week's offers are matched against the shopping
                        // list: CURRENT gives offers.current and NEXT gives offers.next, so with
                        // NEXT the categories reflect next week while the handout still receives
                        // both weeks.
                        val stationarySince = when (offers.defaultWeek) {
                            Offers.OfferWeek.CURRENT -> offers.current
                            Offers.OfferWeek.NEXT -> offers.next
                            // UNKNOWN leaves the whole withContext block early with an error
                            // result, so no Quadruple is built.
                            Offers.OfferWeek.UNKNOWN -> return@withContext TransferResult.error(
                                "Value for defaultWeek should never be unknown."
                            )
                        }

                        // Order is market (possibly null), shopping list, handout, categories.
                        TransferResult.success(Quadruple(
                            first = selectedMarket,
                            second = shoppingList,
                            third = toBrateDorHandout.build(
                                availableFromDate = offers.nextWeekAvailableFrom,
                                currentOffers = offers.current,
                                nextOffers = offers.next
                            ),
                            fourthValue = toOfferCategories.map(
                                shoppingList = shoppingList,
                                stationaryOffers = stationarySince
                            ),
                        ))
                    } catch (e: Exception) {
                        TransferResult.fromException(e)
                    }
                    is TransferResult.Failure -> TransferResult.Failure(pairResult.status, pairResult.error)
                }
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(selectedMarketResult.status, selectedMarketResult.error)
        }
    }
}
