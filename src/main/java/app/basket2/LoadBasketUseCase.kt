/*
 * Loads the basket on the io dispatcher and reduces it to the data a basket widget shows. A
 * successful SessionApi result is read as BasketStateData and becomes ObroVexViewData with product
 * image URLs, minimum delivery, products price and beverage deposit, while a failure keeps its
 * status and error. That value is then passed to mapIfSuccessAsync with a block that builds an
 * empty widget.
 */
package app.basket2

import app.address.text.Price
import app.basket4.BasketStateData
import app.concurrent2.fromException
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.session.SessionApi
import app.shop.widget.ObroVexViewData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LoadBasketUseCase(
    private val io: CoroutineDispatcher,
    private val basketRepository: SessionApi
) {

    suspend fun loadBasket(): TransferResult = withContext(io) {
        val immediate = when (val result = basketRepository.fetchToken() as TransferResult) {
            is TransferResult.Success -> try {
                // A payload that is not BasketStateData throws ClassCastException here, which the
                // catch below turns into a failure result.
                val basketStateData = result.data as BasketStateData
                // One URL per available product, in list order; a basket with no available
                // products gives an empty list.
                val imageUrls = basketStateData.availableProducts.map { it.imageUrl }
                TransferResult.success(
                    data = ObroVexViewData(
                        imageUrls = imageUrls,
                        minDelivery = basketStateData.minDelivery,
                        productsPrice = basketStateData.basketSummary.productsPrice,
                        deposit = basketStateData.basketSummary.beverageDeposit
                    )
                )
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> {
                // Rebuilt rather than reused so the failure carries the widget result type,
                // keeping status and error.
                TransferResult.Failure(
                    status = result.status,
                    error = result.error
                )
            }
        }
        // A failed load is replaced by an empty widget.
        return@withContext immediate.mapIfSuccessAsync {
            // The block ignores its input: no images, null minimum delivery and products price,
            // and a deposit of zero cents.
            ObroVexViewData(
                imageUrls = emptyList(),
                minDelivery = null,
                productsPrice = null,
                deposit = Price.fromCents(0)
            )
        }
    }
}
