/*
 * Builds list-picker rows for one product from the user's favorite lists, then appends an
 * add-new-list row. Each list becomes WithProduct when one of its products has a productId equal
 * to the given id, otherwise WithoutProduct. The repository call and mapping run on the injected
 * dispatcher. A repository failure is passed on unchanged, while errors thrown during mapping come
 * back as a failure.
 */
package offers.categories

import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.filters.FavoriteProduct
import domain.FavoriteRepository
import app.offers.list.ListState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryOffersLoader(
    private val repository: FavoriteRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun loadOffersByCategory(categoryId: String): TransferResult {
        return withContext(dispatcher) {
            when (val favsLoading = repository.getFavoriteProducts()) {
                is TransferResult.Success -> try {
                    // The payload is untyped, so each element is cast to FavoriteProduct; a wrong
                    // element type throws and is caught below.
                    TransferResult.success(
                        (favsLoading.data as List<*>).map { it as FavoriteProduct }.map { favs ->
                            val itemId = favs.products.find { product ->
                                product.productMetadata.productId == categoryId
                            }?.productMetadata?.itemId

                            // For example, list A holding the product and list B without it yield
                            // WithProduct(A), WithoutProduct(B), AddNewList.
                            if (itemId != null) {
                                ListState.WithProduct(favs.name, favs.id, itemId)
                            } else {
                                ListState.WithoutProduct(favs.name, favs.id)
                            }
                        } + ListState.AddNewList()
                    )
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> favsLoading
            }
        }
    }
}
