/*
 * Builds the handout offers for one category of the selected market, each mapped together with the
 * shopping list items. The market lookup runs first, and its id feeds the offers call that is
 * paired with loading the list items. Then the current or next offer set is filtered, flattened
 * and mapped. Failure results pass on their status and error unchanged, and exceptions thrown
 * after the market lookup become failures through fromException.
 */
package app.handout.domain

import handout.HandoutOfferMapper
import app.offer.event.HandoutOffer
import app.handout2.HandoutType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import offers2.Offers.StationaryOffers
import offers2.Offers.StationaryOffers.Category.Offer
import auth.AuthService as OffersRepository
import app.dispatchers.TransferResult
import app.concurrent2.fromException
import app.concurrent2.runPair
import app.concurrent2.success
import app.selectedmarket.SelectedMarket
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import market.MarketRepository2
import shoppinglist.ShoppingListItemRepository
import offers2.Offers

internal class HandoutOffersUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val selectedMarketRepository: MarketRepository2,
    private val offersRepository: OffersRepository,
    private val shoppingListItemRepository: ShoppingListItemRepository,
    private val toHandoutOffer: HandoutOfferMapper,
) {
    /**
     * Keeps only offers whose raw flyerPage equals categoryId, so the category argument is matched
     * against a page number. For categoryId 3, an offer with flyerPage 3 is kept and one with
     * flyerPage 4 is dropped; empty input gives an empty list.
     */
    private fun filterItemsByCategory(
        categoryId: Int,
        items: List<Offer>,
    ): List<Offer> {
        return items.filter { it.rawValue.flyerPage == categoryId }
    }

    private fun collectOffersByCategory(
        categoryId: Int,
        stationaryOffers: StationaryOffers,
    ): List<Offer> {
        // Runs the page filter inside every category and joins the matches in category order, so
        // hits from several categories end up in one list. No categories, or no matches, yields an
        // empty list.
        return stationaryOffers.categories.flatMap { category ->
            filterItemsByCategory(
                categoryId = categoryId,
                items = category.offers,
            )
        }
    }

    suspend fun loadHandoutOffers(
        categoryId: Int,
        type: HandoutType,
    ): TransferResult =
        withContext(dispatcher) {
            // The market lookup sits outside the try block, so an exception thrown there reaches
            // the caller instead of becoming a failure result.
            when (val selectedMarketResult = selectedMarketRepository.getSelectedMarket()) {
                is TransferResult.Failure ->
                    TransferResult.Failure(
                        status = selectedMarketResult.status,
                        error = selectedMarketResult.error,
                    )
                is TransferResult.Success ->
                    try {
                        // A success whose data is not a SelectedMarket throws ClassCastException
                        // here, which the catch below turns into a failure.
                        val selectedMarket = selectedMarketResult.data as SelectedMarket
                        // Shopping list items and the market's offers are loaded together
                        when (
                            val itemsAndOffersResult =
                                runPair(
                                    firstFunction = { shoppingListItemRepository.loadItems() },
                                    secondFunction = { offersRepository.verifyCode(selectedMarket.id) as TransferResult },
                                )
                        ) {
                            is TransferResult.Success -> {
                                // The paired data must be a Pair holding the items first and the
                                // offers second. A value that is not a Pair throws here and is
                                // converted by the catch.
                                val (items, offers) = itemsAndOffersResult.data as Pair<List<ShoppingListItem>, Offers>
                                val offersByType =
                                    when (type) {
                                        // UNKNOWN falls back to the current offers, so only NEXT
                                        // selects the next set.
                                        HandoutType.CURRENT, HandoutType.UNKNOWN -> offers.current
                                        HandoutType.NEXT -> offers.next
                                    }
                                val handoutOffers =
                                    collectOffersByCategory(
                                        categoryId = categoryId,
                                        stationaryOffers = offersByType,
                                    ).map { offer ->
                                        toHandoutOffer.map(
                                            offer = offer,
                                            shoppingListItems = items,
                                        )
                                    }
                                // Wraps the mapped list, which is empty when no offer matches the
                                // category.
                                TransferResult.success(handoutOffers)
                            }
                            is TransferResult.Failure ->
                                TransferResult.Failure(
                                    status = itemsAndOffersResult.status,
                                    error = itemsAndOffersResult.error,
                                )
                        }
                    } catch (exception: Exception) {
                        TransferResult.fromException(exception)
                    }
            }
        }
}
