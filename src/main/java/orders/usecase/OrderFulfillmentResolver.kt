/*
 * Loads an order by id and, for pickup orders, fills in its pickupType. It does this by loading
 * the markets for the order's zip code and finding the pickup market whose wwIdent matches the
 * order's. A failed order load is passed back with its status and error. A failed market load is
 * not treated as a failure: it only makes the pickup type LocationType.UNKNOWN. All work runs on
 * the injected dispatcher.
 */
package orders.usecase

import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.market.DeliveryMode
import app.market.LocationType
import availablemarkets.AvailableEComMarketsRepository
import ecom.market.AvailableEComMarkets
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import model.OrderDetails
import orders.repository.OrdersRepository

/**
 *  This use case is responsible for resolving fulfillment data.
 **/
class OrderFulfillmentResolver(
    private val dispatcher: CoroutineDispatcher,
    private val ordersRepository: OrdersRepository,
    private val availableEComMarketsRepository: AvailableEComMarketsRepository
) {

    /**
     * Returns LocationType.UNKNOWN when the markets can't be loaded, when the loaded data is null,
     * or when no pickup market has the order's wwIdent.
     */
    private suspend fun resolveDeliveryType(orderDetails: OrderDetails) : LocationType {
        // The order's marketZipCode takes priority, and targetedZipCode is used only when
        // marketZipCode is null.
        val zipCode = orderDetails.marketZipCode
            ?: (orderDetails.targetedZipCode)

        // A load failure becomes null here, so the lookup below falls through to UNKNOWN instead
        // of failing the whole call.
        val availableMarkets = when (val availableMarketsResult = availableEComMarketsRepository.load(zipCode)) {
            is TransferResult.Success -> availableMarketsResult.data as AvailableEComMarkets?
            is TransferResult.Failure -> null
        }

        // Only the pickup markets are needed to extract the pickup type
        return availableMarkets?.pickupMarkets
            ?.firstOrNull {
                it.wwIdent == orderDetails.wwIdent
            }?.pickupType ?: LocationType.UNKNOWN
    }

    /**
     * Adds fulfillment data to an existing order details. This include extracting the "pickup" subtype
     * when the order's serviceType is [DeliveryMode.PICKUP].
     */
    suspend fun applyPickupDelivery(orderId: String): TransferResult = withContext(dispatcher) {
        val orderResult = ordersRepository.getOrder(orderId)
        when (orderResult) {
            is TransferResult.Success -> {
                return@withContext try {
                    // A failed cast here, or an exception thrown while resolving the pickup type,
                    // is caught below and returned as a failure result.
                    var order = orderResult.data as OrderDetails
                    // Orders with any other service type are returned exactly as loaded.
                    if(order.serviceType == DeliveryMode.PICKUP){
                        // copy keeps every other field and replaces only pickupType.
                        order = order.copy(
                            pickupType = resolveDeliveryType(order)
                        )
                    }
                    TransferResult.success(order)
                } catch (error: Exception) {
                    TransferResult.failure(error)
                }
            }
            is TransferResult.Failure -> return@withContext TransferResult.Failure(status = orderResult.status, error = orderResult.error)
        }
    }
}
