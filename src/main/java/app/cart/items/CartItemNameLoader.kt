package app.cart.items

import repository.PushNotificationRepository
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CartItemNameLoader(
    private val dispatcher: CoroutineDispatcher,
    private val repository: PushNotificationRepository,
) {

    /**
     * Runs on the injected dispatcher; removes each of the repository's tag collection keys locally.
     */
    suspend fun fetchNames(): TransferResult = withContext(dispatcher) {
        when (val keys = repository.getTagCollections()) {
            is TransferResult.Success -> try {
                // Stops at the first key that throws; earlier keys are already removed.
                (keys.data as List<*>).forEach { key -> repository.removeOptinLocal(key as String) }
                TransferResult.success(Unit)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            // Re-wrap the failure so it fits the result type of this call
            is TransferResult.Failure -> TransferResult.Failure(keys.status, keys.error)
        }
    }
}
