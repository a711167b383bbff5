/*
 * Fetches one product by id through the remote repository and maps the first product of the
 * response into the app's product detail model, all inside TransferResult values. The fetch runs
 * through runAsyncSuspend, its nested result is flattened, and the mapping step is chained with
 * flatMapIfSuccess.
 */
package app.product2

import de.mineto.app.repository.shop.detail.remote.model.RemoteProductQueryResponse
import app.product.ProductDetailMapper
import app.concurrent2.runAsyncSuspend
import app.concurrent2.flatMapIfSuccess
import app.concurrent2.success
import product.ProductRepository
import app.dispatchers.TransferResult

class ProductDetailsRepository(
  private val remote: ProductRepository,
  private val productDetailsMapper: ProductDetailMapper,
) {

  /**
   * Flattens the fetch result first, so the mapping lambda receives the response data directly. A
   * null or empty products list makes checkNotNull throw IllegalStateException rather than return
   * a result.
   */
  suspend fun getProductDetails(productId: String): TransferResult =
      run {
            // The identity flatMapIfSuccess flattens the result returned by fetchProduct into the
            // outer one.
            val result =
                TransferResult.runAsyncSuspend { remote.fetchProduct(productId) }
                    .flatMapIfSuccess { response: TransferResult -> response }
            result
          }
          .flatMapIfSuccess { productResponse: RemoteProductQueryResponse.Data ->
            val product =
                checkNotNull(productResponse.products?.firstOrNull()) { "product is null - should never happen" }
            val mapProduct = productDetailsMapper.mapProduct(product)
            // The mapped product is wrapped as a success, so it becomes the overall result of the
            // chain.
            TransferResult.success(mapProduct)
          }
}
