package app.cart.items

import repository.PushNotificationRepository
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.topics.model.PushTopic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CartItemLoader(
    private val dispatcher: CoroutineDispatcher,
    private val repository: PushNotificationRepository,
) {

    /**
     * Runs on the injected dispatcher; the items are loaded only through the repository and not
     * returned.
     */
    suspend fun fetchItems(): TransferResult = withContext(dispatcher) {
        when (val items = repository.getThematicOptins()) {
            is TransferResult.Success -> try {
                // Stops at the first item that throws; earlier items are already fetched. Results
                // of removeOptin are discarded.
                (items.data as List<PushTopic>).forEach { item -> repository.removeOptin(item.key) }
                TransferResult.success(Unit)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            // Re-wrap the failure so it fits the result type of this call
            is TransferResult.Failure -> TransferResult.Failure(items.status, items.error)
        }
    }
}
