/*
 * Redeems a code for offers on the given dispatcher and returns them mapped against the user's
 * shopping list. The selected market is resolved first to get its national selling partner id.
 * Then the shopping list items are loaded, and login is called with the code and that id. Each
 * Failure is rebuilt with its status and error and returned at once, so no later call runs after
 * one fails. Any exception thrown inside the try, including a failed cast, becomes a Failure.
 */
package app.offers3

import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.offers.overview.GetSelectedMarket
import auth.AuthService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import shoppinglist.ShoppingListItemRepository
import offer.mapper.OfferMapper
import offers2.Offers
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem

class FetchOffersUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val offersRepository: AuthService,
    private val shoppingListItemRepository: ShoppingListItemRepository,
    private val getSelectedMarketWithWwident: GetSelectedMarket,
    private val offerInfoMapper: OfferMapper
) {

    suspend fun verifyCode(code: String): TransferResult = withContext(dispatcher) {
        when (val marketRes = getSelectedMarketWithWwident.execute()) {
            is TransferResult.Failure -> return@withContext TransferResult.Failure(marketRes.status, marketRes.error)
            is TransferResult.Success -> {
                try {
                    // Only the second element of the market pair is used. A payload that is not a
                    // Pair throws here and is caught below.
                    val (_, nationalSellingPartnerId) = marketRes.data as Pair<*, String>

                    val shoppingListRes = shoppingListItemRepository.loadItems()

                    val shoppingList = when (shoppingListRes) {
                        is TransferResult.Failure -> return@withContext TransferResult.Failure(shoppingListRes.status, shoppingListRes.error)
                        is TransferResult.Success -> shoppingListRes.data as List<ShoppingListItem>
                    }

                    val result = offersRepository.login(code, nationalSellingPartnerId) as TransferResult

                    when (result) {
                        is TransferResult.Failure -> return@withContext TransferResult.Failure(result.status, result.error)
                        is TransferResult.Success -> return@withContext TransferResult.success(
                            offerInfoMapper.map(result.data as Offers.StationaryOffers.Category.Offer, shoppingList)
                        )
                    }

                } catch (e: Exception) {
                    return@withContext TransferResult.failure(e)
                }
            }
        }
    }
}
