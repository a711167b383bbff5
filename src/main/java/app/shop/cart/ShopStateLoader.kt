/*
 * Reads the profile store's current userFlow value as BasketStateData and turns its available
 * products into tracking Product entries. It stores them with updateFavorites, then sets marketing
 * consent from isPremiumUser. The block's result is cast to TransferResult and passed to
 * ResultCopier.copyResult. When the state or its product list is null, a runAsyncOutcome of Unit
 * is copied instead.
 */
package app.shop.cart

import app.basket4.BasketStateData
import app.checkout4.ShopState.SharedTrackingData.Product
import app.concurrent2.ResultCopier
import app.concurrent2.runAsyncOutcome
import app.dispatchers.TransferResult
import app.filters.ProductTag
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class ShopStateLoader(
    private val dispatcher: CoroutineDispatcher,
    private val shopStateProvider: UserProfileStore
) {
    suspend fun loadState(): TransferResult? {
        return withContext(dispatcher) {
            // A non-null value of another type makes this cast throw ClassCastException.
            val state: BasketStateData = shopStateProvider.userFlow.value as BasketStateData? ?: return@withContext null

            val favourites = state.availableProducts?.map {
                Product(
                    it.productId,
                    it.itemCount,
                    it.totalPrice,
                    it.singlePrice,
                    it.hasTiers(),
                    it.tags.contains(ProductTag.Placeholder),
                    isBonus = it.promo != null
                )
            } ?: return@withContext null

            shopStateProvider.updateFavorites(favourites)
            shopStateProvider.setMarketingConsent(shopStateProvider.isPremiumUser())
        }
            ?.let { ResultCopier.copyResult(it as TransferResult) } ?: ResultCopier.copyResult(runAsyncOutcome { Unit })
    }
}
