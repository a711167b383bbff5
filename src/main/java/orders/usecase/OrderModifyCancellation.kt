/*
 * Cancels an order modification through the repository. Only if that succeeds does it load the
 * current modification state, and it refreshes checkout only when the active state belongs to the
 * same order. A failure from either step is returned with its status and error. Exceptions become
 * failures, and success carries Unit.
 */
package orders.usecase

import app.checkout.CheckoutRefresher
import app.checkout.DeliveryInfoLoader
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import model.ActivityState
import orders.repository.OrdersRepository

/**
 * This use case is responsible for cancelling an order modification.
 */
class OrderModifyCancellation(
    private val ordersRepository: OrdersRepository,
    private val dispatcher: CoroutineDispatcher,
    private val getOrderModifyStateUseCase: DeliveryInfoLoader,
    private val cancelOrderModifyUseCase: CheckoutRefresher,
) {
    /**
     * Cancels order modification.
     * @param orderId Order identifier
     */
    suspend fun cancelOrderModify(orderId: String): TransferResult = withContext(dispatcher) {
        // If the repository cancellation fails, the state is never loaded and checkout is never
        // refreshed.
        val modifyCancelResult = ordersRepository.cancelOrderModify(orderId)

        when (modifyCancelResult) {
            is TransferResult.Success -> {
                try {
                    // Run the cancel use case when the active modify state belongs to this order
                    val modifyResult = getOrderModifyStateUseCase.load()

                    if (modifyResult is TransferResult.Success) {
                        // States other than ActiveState skip the refresh but still end in success.
                        when (modifyResult.data) {
                            is ActivityState.ActiveState -> {
                                // For example, if the active state is for order "A" and orderId is
                                // "B", checkout is not refreshed and the call still returns
                                // success.
                                if (modifyResult.data.orderId.value == orderId)
                                    cancelOrderModifyUseCase.refreshCheckout()
                            }
                            else -> {

                            }
                        }
                    } else if(modifyResult is TransferResult.Failure) {
                        // The repository cancellation has already gone through at this point, yet
                        // the caller gets this failure.
                        return@withContext TransferResult.Failure(
                            status = modifyResult.status,
                            error = modifyResult.error
                        )
                    }

                    TransferResult.success(Unit)
                } catch (error: Exception) {
                    // Catches exceptions thrown by the state load or by refreshCheckout.
                    TransferResult.failure(error)
                }
            }
            is TransferResult.Failure -> TransferResult.Failure(
                status = modifyCancelResult.status,
                error = modifyCancelResult.error
            )
        }
    }
}
