package app.product2

import de.mineto.app.repository.shop.detail.remote.model.RemoteProductQueryResponse
import app.product.ProductDetailMapper
import outcome.runAsyncSuspend
import app.concurrent2.success
import product.ProductRepository
import app.dispatchers.TransferResult

internal class ProductDetailsRepository(
  private val remote: ProductRepository,
  private val productDetailsMapper: ProductDetailMapper,
) {

  suspend fun getProductDetails(productId: String): TransferResult =
      run {
            // The identity flatMapSuccess flattens the result returned by fetchProduct into the
            // outer one.
            val result =
                TransferResult.runAsyncSuspend { remote.fetchProduct(productId) }
                    .flatMapSuccess { response -> response }
            result
          }
          .flatMapSuccess { productResponse: RemoteProductQueryResponse.Data ->
            val product =
                checkNotNull(productResponse.products?.firstOrNull()) { "product is null - should never happen" }
            // Only the first product is mapped. A null or empty list makes checkNotNull throw
            // IllegalStateException.
            val mapProduct = productDetailsMapper.mapProduct(product)
            TransferResult.success(mapProduct)
          }
}
