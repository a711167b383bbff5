/*
 * Finds one favorite product by list id and maps its categories to price items, all on the
 * injected dispatcher. The repository result goes through two steps. In each step a Failure is
 * rebuilt with the same status and error, and any exception is caught and turned into a failure
 * result.
 */
package app.favorite

import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.filters.FavoriteListId
import app.filters.FavoriteProduct
import app.market.mapper.toPriceItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import domain.FavoriteRepository

class FindItemUseCase(private val dispatcher: CoroutineDispatcher, private val repository: FavoriteRepository) {
    suspend fun findItem(listId: FavoriteListId) = withContext(dispatcher) {
        val products = repository.getFavoriteProducts()
        // Last entry whose id matches the requested list
        val product = when (products) {
            is TransferResult.Success -> try {
                @Suppress("UNCHECKED_CAST")
                TransferResult.success((products.data as List<FavoriteProduct>).last { it.id == listId })
            } catch (e: Exception) {
                // This catches two cases: last throws when no product has the requested id, and a
                // data value of the wrong type fails its cast.
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(products.status, products.error)
        }
        // Categories with id "0" are left out
        when (product) {
            is TransferResult.Success -> try {
                TransferResult.success(
                    (product.data as FavoriteProduct).categories?.filter { it.categoryId != "0" }
                        ?.map { category -> category.toPriceItem() }
                )
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(product.status, product.error)
        }
    }
}
