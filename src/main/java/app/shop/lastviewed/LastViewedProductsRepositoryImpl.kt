/*
 * Keeps a short list of viewed shop products in a local store, newest first. Loading and reading
 * go straight to the store. Adding a product reads the stored list, moves or inserts the product
 * at the front, trims the list to the cap and saves it. An exception from the cast or the save
 * becomes a failure result.
 */
package app.shop.lastviewed

import app.concurrent2.fromException
import app.concurrent2.successOf
import app.dispatchers.TransferResult
import de.mineto.app.data.shop.search.LastViewedProducts
import lastviewed.domain.LastViewedProductsRepository
import lastviewed.local.LocalLastViewedStore

class LastViewedProductsRepositoryImpl(
    private val localDataSource: LocalLastViewedStore
) : LastViewedProductsRepository {

    // Puts the product first, drops earlier entries of it and keeps the newest ones
    private fun prependViewedProduct(
        products: List<LastViewedProducts.Product>,
        product: LastViewedProducts.Product
    ): List<LastViewedProducts.Product> =
        (listOf(product) + products.filter { it.productId != product.productId }).take(MAX_LAST_VIEWED_PRODUCTS)

    override suspend fun loadViewedProducts() = localDataSource.loadViewedProducts()

    override suspend fun getViewedProducts() = localDataSource.getViewedProducts()

    /**
     * The stored list is read, updated and saved back. A failed read returns a new Failure with its
     * status and error, and nothing is saved.
     */
    override suspend fun addViewedProduct(productId: String, name: String, imageUrl: String) = LastViewedProducts.Product(
        productId = productId,
        imageUrl = imageUrl,
        name = name
    ).let { product ->
        val updated = when (val result = getViewedProducts()) {
            is TransferResult.Success -> try {
                // If the stored data is not LastViewedProducts, this cast throws, and the catch
                // below turns the exception into a failure.
                val viewed = result.data as LastViewedProducts
                // Take stored ids A, B, C, D, E. Adding C gives C, A, B, D, E. Adding F gives F,
                // A, B, C, D, so E is dropped by the cap.
                TransferResult.successOf(
                    viewed.copy(products = prependViewedProduct(viewed.products, product))
                )
            } catch (e: Exception) {
                TransferResult.fromException<LastViewedProducts>(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
        // The save runs only when the update succeeded, and a failure keeps its status and error.
        when (updated) {
            is TransferResult.Success -> try {
                // The save's own result becomes the result of addViewedProduct.
                localDataSource.saveViewedProducts(updated.data as LastViewedProducts)
            } catch (e: Exception) {
                TransferResult.fromException<LastViewedProducts>(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(updated.status, updated.error)
        }
    }

    companion object {
        /**
         * The list is capped at this many products, applied through take after the new product is
         * prepended.
         */
        private const val MAX_LAST_VIEWED_PRODUCTS = 5
    }
}
